/**
 * Helpers for dijit/form/MultiSelect (a widget over a <select multiple>) that work on its option elements.
 */
define([], function(){
	var util = {
		/** The option elements of the widget, in order (an array). */
		getOptionElements: function(w){
			return Array.prototype.slice.call(w.containerNode.getElementsByTagName("option"));
		},

		/** Inserts eOptNew before eOptTgt, or at the end when eOptTgt is null. */
		insertOptionElement: function(w, eOptNew, eOptTgt){
			w.containerNode.insertBefore(eOptNew, eOptTgt || null);
		},

		removeOptionByElement: function(w, eOpt){
			eOpt.parentNode.removeChild(eOpt);
		},

		/** Moves the first selected option one place up. */
		upSelectedFirstOption: function(w){
			var e = w.getSelected()[0];
			if (e && e.previousElementSibling) {
				e.parentNode.insertBefore(e, e.previousElementSibling);
			}
		},

		/** Moves the first selected option one place down. */
		downSelectedFirstOption: function(w){
			var e = w.getSelected()[0];
			if (e && e.nextElementSibling) {
				e.parentNode.insertBefore(e.nextElementSibling, e);
			}
		}
	};
	return util;
});
