/**
 * Provisioning item list. ProvisioningDevicesEdit loads this module but uses none of its members.
 */
define([], function(){
	return {};
});
