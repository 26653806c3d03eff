/**
 * The frame page of SipFrame (built there as _FRAME_PAGE from its `variables`): a header with the
 * product name and LOGOUT, the side menu drawn from the menu categories, the tab menu that each
 * content page sets (getAdminFrame().setTabMenu), the content iframe that first loads `go`, and the
 * status bar node that SipFrame fills from the StatusBar bean when `show_statusbar` is set.
 */
define(["dojo/_base/declare", "dojo/_base/lang", "dojo/_base/array", "dojo/on", "dojo/dom-construct",
	"dojo/dom-class", "dojo/json", "SipAdmin/SipContentPage"],
function(declare, lang, array, on, domConstruct, domClass, JSON, SipContentPage){

	function link(text, className, parent, onClick){
		var a = domConstruct.create("a", { href: "javascript:void(0)", className: className }, parent);
		a.appendChild(document.createTextNode(text));
		on(a, "click", onClick);
		return a;
	}

	/** The frame's layout: the nodes of the side menu, tab menu, content iframe and status bar. */
	var AdminFrame = declare(null, {
		constructor: function(page, variables){
			this.page = page;
			this._open = {};
			var root = domConstruct.create("div", { className: "frame_root" }, document.body);
			var header = domConstruct.create("div", { className: "frame_header" }, root);
			domConstruct.create("span", { className: "frame_product" }, header)
				.appendChild(document.createTextNode(variables.productname || ""));
			if (variables.message) {
				domConstruct.create("span", { className: "frame_message" }, header)
					.appendChild(document.createTextNode(variables.message));
			}
			link(variables.messages["jsp.sipadmin.web.SipFrame.LOGOUT"] || "LOGOUT", "frame_logout", header,
				lang.hitch(page, "logout"));
			var main = domConstruct.create("div", { className: "frame_main" }, root);
			this.sideNode = domConstruct.create("div", { className: "frame_side" }, main);
			var right = domConstruct.create("div", { className: "frame_right" }, main);
			this.tabNode = domConstruct.create("div", { className: "frame_tabs" }, right);
			this.contentNode = domConstruct.create("iframe", { className: "frame_content", name: "content",
				frameBorder: "0" }, right);
			this.statusbarNode = variables.show_statusbar ?
				domConstruct.create("div", { className: "frame_statusbar" }, root) : null;
		},

		/** Draws the categories ({category_id, title, open, toggleable, items:[{menu_id, content, link, selected}]}). */
		setSideMenu: function(categories){
			var page = this.page, opens = this._open, side = this.sideNode;
			domConstruct.empty(side);
			array.forEach(categories, function(c){
				var items = c.items || [], id = c.category_id;
				var selected = array.some(items, function(it){ return it.selected === true; });
				var open = selected || (id in opens ? opens[id] : c.open !== false);
				var node = domConstruct.create("div", { className: "sidemenu_category" }, side);
				var title = domConstruct.create("div", { className: "sidemenu_title" }, node);
				title.appendChild(document.createTextNode(c.title));
				var list = domConstruct.create("ul", { className: "sidemenu_items" }, node);
				list.style.display = open ? "" : "none";
				if (c.toggleable) {
					domClass.add(title, "sidemenu_toggleable");
					on(title, "click", function(){
						opens[id] = list.style.display === "none";
						list.style.display = opens[id] ? "" : "none";
					});
				}
				array.forEach(items, function(it){
					var li = domConstruct.create("li", { className: it.selected === true ? "selected" : "" }, list);
					var s = it.link; // a string: the content page that gave the item may be gone by the click
					link(it.content, "sidemenu_link", li, function(){ page.goContent(s); });
				});
			});
		},

		/** Draws the tab rows ([[{name, id, bean}, ...], ...]) and marks the tab whose id is selectedId. */
		setTabMenu: function(tabMenuData, selectedId){
			var page = this.page, tabs = this.tabNode;
			domConstruct.empty(tabs);
			array.forEach(tabMenuData || [], function(row){
				var r = domConstruct.create("div", { className: "tabmenu_row" }, tabs);
				array.forEach(row, function(t){
					var s = t.bean;
					link(t.name, "tabmenu_tab" + (t.id === selectedId ? " selected" : ""), r,
						function(){ page.goContent(s); });
				});
			});
		},

		getSatusbarNode: function(){
			return this.statusbarNode;
		}
	});

	return declare(null, {
		constructor: function(variables){
			this.variables = variables;
			this.window = window;
			// popups are named after the frame window (log viewers): the window-session name
			if (variables._wn && !window.name) {
				window.name = variables._wn;
			}
			this._params = { _wn: variables._wn || null,
				_prdomain: variables["sipadmin_bean.getProcessDomain()"] || null };
			// SipFrame's status bar refresh calls setCommonParamsToMap without defining it
			window.setCommonParamsToMap = lang.hitch(this, "setCommonParamsToMap");
			domClass.add(document.body, "claro");
			this._frame = new AdminFrame(this, variables);
			this._frame.setSideMenu(variables.categories ? JSON.parse(variables.categories) : []);
			document.body.style.display = "block";
			if (variables.go) {
				this.go(variables.go);
			}
		},

		getAdminFrame: function(){
			return this._frame;
		},

		getWindow: function(){
			return this.window;
		},

		/** The page object of the page in the content iframe, or null (not loaded yet, or no content page). */
		getContentPage: function(){
			var w = this._frame.contentNode.contentWindow;
			return (w && w._CONTENT_PAGE) || null;
		},

		/** Loads a bean ("sipadmin.web.X[&k=v]" or "bean=...") into the content iframe. */
		go: function(s){
			var q = s.indexOf("bean=") === 0 ? s : "bean=" + s;
			this._frame.contentNode.src = "gate?" + this.addCommonParamsToString(q);
		},

		/** A menu or tab link: opened by the content page (which adds its own parameters) or by the frame. */
		goContent: function(s){
			var cp = this.getContentPage();
			if (cp) {
				cp.go(s);
			} else {
				this.go(s);
			}
		},

		logout: function(){
			this.window.location.href = "gate?" + this.addCommonParamsToString("bean=sipadmin.web.Login");
		},

		addCommonParamsToString: function(s){
			return SipContentPage.addParamsToString(s, this._params);
		},

		setCommonParamsToMap: function(oMap){
			SipContentPage.setParamsToMap(oMap, this._params);
		},

		/** A content page is about to be shown: its categories (with the selected item) replace the side menu. */
		onContentPageShow: function(contentPage){
			var categories = contentPage.variables.categories;
			if (categories && categories.length) {
				this._frame.setSideMenu(categories);
			}
		},

		/** Calls the function `name` of the page in the content iframe, if it has one. */
		callContentPageSnapshotFunction: function(name){
			var w = this._frame.contentNode.contentWindow;
			if (w && typeof w[name] === "function") {
				return w[name]();
			}
		}
	});
});
