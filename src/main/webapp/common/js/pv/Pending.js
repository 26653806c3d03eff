/**
 * Provisioning pending devices. ProvisioningPending loads this module but uses none of its members.
 */
define([], function(){
	return {};
});
