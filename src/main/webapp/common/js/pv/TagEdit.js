/**
 * Tag editor of the provisioning pages: one row per tag setting ({name, type, init, rule, visible})
 * inside the node nodeId, posting the fields <prefix>_name and <prefix>_value in pairs.
 * A tag's value is values[name], else its init; a password tag shows "********" (the server keeps
 * the stored password for that value); a label tag is shown as text; a tag whose visible is
 * "false" is posted but not shown. A value that does not match the tag's rule (a regular
 * expression) is marked with the class TagEdit_match_false.
 */
define(["dojo/_base/declare", "dojo/_base/array", "dojo/dom-construct", "dijit/form/TextBox"],
function(declare, array, domConstruct, TextBox){
	return declare(null, {
		constructor: function(nodeId, settings, values, prefix){
			this.node = document.getElementById(nodeId);
			this.widgets = [];
			values = values || {};
			var tbody = domConstruct.create("tbody", null, domConstruct.create("table", { className: "t_list" }, this.node));
			array.forEach(settings || [], function(tag){
				var v = values[tag.name] !== undefined ? String(values[tag.name]) :
					(tag.type === "password" ? "********" : (tag.init || ""));
				var tr = domConstruct.create("tr", null, tbody);
				if (tag.visible === "false") {
					tr.style.display = "none";
				}
				domConstruct.create("td", null, tr).appendChild(document.createTextNode(tag.name));
				var td = domConstruct.create("td", null, tr);
				domConstruct.create("input", { type: "hidden", name: prefix + "_name", value: tag.name }, td);
				if (tag.type === "label") {
					td.appendChild(document.createTextNode(v));
					domConstruct.create("input", { type: "hidden", name: prefix + "_value", value: v }, td);
					return;
				}
				var w = new TextBox({ name: prefix + "_value", value: v, intermediateChanges: true,
					type: tag.type === "password" ? "password" : "text" }, domConstruct.create("input", null, td));
				w.startup();
				this.widgets.push(w);
				if (tag.rule) {
					var re = new RegExp(tag.rule), check = function(value){
						td.className = "TagEdit_match_" + re.test(value);
					};
					check(v);
					w.on("change", check);
				}
			}, this);
		},

		/** Destroys the editor's widgets and rows. */
		clear: function(){
			array.forEach(this.widgets, function(w){
				if (!w._destroyed) {
					w.destroyRecursive();
				}
			});
			this.widgets = [];
			domConstruct.empty(this.node);
		}
	});
});
