/**
 * Helpers for dijit/form/Select. DialPlanEdit loads this module but calls none of its functions.
 */
define([], function(){
	return {};
});
