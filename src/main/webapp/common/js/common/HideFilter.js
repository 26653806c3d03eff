/**
 * Shows or hides a page's filter block: showNode holds the filter (and its "Hide Filter" link),
 * hideNode the "Show Filter" link. The state is kept in a cookie named after the id.
 */
define(["dojo/_base/declare", "dojo/cookie"], function(declare, cookie){
	return declare(null, {
		constructor: function(id, showNode, hideNode){
			this.cookieName = "hidefilter_" + id;
			this.showNode = showNode;
			this.hideNode = hideNode;
			this.setShow(cookie(this.cookieName) !== "0");
		},

		setShow: function(show){
			this.showNode.style.display = show ? "" : "none";
			if (this.hideNode) {
				this.hideNode.style.display = show ? "none" : "";
			}
			cookie(this.cookieName, show ? "1" : "0", { expires: 90 });
		}
	});
});
