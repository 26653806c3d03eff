/**
 * The page object of every content page (SipTop builds it as _CONTENT_PAGE from its `variables`).
 * It turns bean names into gate URLs, adds the common parameters (window-session name `_wn`,
 * process domain `_prdomain`) to URLs, XHR queries and forms, and reports the page's side-menu
 * categories to the frame page (SipAdmin/SipFrame/SipFramePage) of the window's frame, if any.
 */
define(["dojo/_base/declare", "dojo/on", "dojo/dom-construct", "dojo/dom-class"],
function(declare, on, domConstruct, domClass){

	var SipContentPage = declare(null, {
		constructor: function(variables){
			this.variables = variables;
			this.window = variables.window__ || window;
			var wn = variables._wn || null;
			this._params = { _wn: wn, _prdomain: variables.processDomain || null };
			this._windowSession = { getWindowSessionName: function(){ return wn; } };
			// the galvetix theme is claro: widgets and their popups take its rules from the body class
			domClass.add(this.window.document.body, "claro");
		},

		/** Opens a bean ("sipadmin.web.X[&k=v]", "bean=...") in this window, or in openTarget. */
		go: function(s, openTarget){
			if (s.indexOf("javascript:") === 0) {
				this.window.eval(s.substring(11));
				return;
			}
			var url = this.toGateUrl(s);
			if (openTarget && openTarget !== "_self") {
				this.window.open(url, openTarget);
			} else {
				this.window.location.href = url;
			}
		},

		/** Adds the common parameters to the form as hidden fields and submits it. */
		submitForm: function(f){
			SipContentPage.setParamsToForm(f, this._params);
			f.submit();
		},

		windowOpen: function(url, name, features){
			return this.window.open(this.toGateUrl(url), name || "_blank", features || "");
		},

		/** "gate?bean=...&<common parameters>" from a bean name, a "bean=..." query or a "gate?..." URL. */
		toGateUrl: function(queryOrGateUrl){
			var q = queryOrGateUrl;
			if (q.indexOf("gate?") === 0) {
				q = q.substring(5);
			} else if (q.indexOf("bean=") !== 0) {
				q = "bean=" + q;
			}
			return "gate?" + this.addCommonParamsToString(q);
		},

		addCommonParamsToString: function(s){
			return SipContentPage.addParamsToString(s, this._params);
		},

		setCommonParamsToMap: function(oMap){
			SipContentPage.setParamsToMap(oMap, this._params);
		},

		/** Called just before the body is shown: the frame updates its side menu; forms posted by
		 * the browser itself (Enter in a field) get the common parameters too. */
		onShowDocumentBody: function(){
			var params = this._params, frame = this.getFramePage();
			on(this.window.document, "submit", function(e){
				SipContentPage.setParamsToForm(e.target, params);
			});
			if (frame) {
				frame.onContentPageShow(this);
			}
		},

		/** The frame page of the window's frame, or null (popups). */
		getFramePage: function(){
			var p = this.window.parent;
			return (p && p !== this.window && p._FRAME_PAGE) || null;
		},

		getWindowSession: function(){
			return this._windowSession;
		}
	});

	/** Appends each parameter with a value that s does not carry yet. */
	SipContentPage.addParamsToString = function(s, params){
		s = s || "";
		for (var k in params) {
			var v = params[k];
			if (v === null || v === "" || new RegExp("(^|[?&])" + k + "=").test(s)) {
				continue;
			}
			s += (s.length && !/[?&]$/.test(s) ? "&" : "") + k + "=" + encodeURIComponent(v);
		}
		return s;
	};

	SipContentPage.setParamsToMap = function(oMap, params){
		for (var k in params) {
			if (params[k] !== null && params[k] !== "" && oMap[k] === undefined) {
				oMap[k] = params[k];
			}
		}
	};

	SipContentPage.setParamsToForm = function(f, params){
		for (var k in params) {
			if (params[k] !== null && params[k] !== "" && !f.elements[k]) {
				domConstruct.create("input", { type: "hidden", name: k, value: params[k] }, f);
			}
		}
	};

	return SipContentPage;
});
