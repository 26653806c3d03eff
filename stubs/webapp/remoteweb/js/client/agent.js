/*
 * Stand-in for the remote support service's agent (not the service's code). The service cannot be had,
 * so this connects nowhere: RwAgentForm keeps what the Support page sets and shows the form the page
 * hands it in a box of its own. The tool loads it from Support.REMOTEWEB_JS_ROOT_URL (WEB-INF/work/sv/config.properties).
 */
function RwAgentForm(visible) {
	this.box = document.createElement('div');
	this.box.className = 'rw_agent_form';
	this.box.innerHTML = '<p>Remote support stand-in: this build connects to no remote support service.</p><form></form>';
	document.body.appendChild(this.box);
	this.setVisible(visible);
}
RwAgentForm.prototype.setStartUrl = function(url) { this.startUrl = url; };
RwAgentForm.prototype.setHttpdRequestCount = function(n) { this.httpdRequestCount = n; };
RwAgentForm.prototype.setTenantForCheck = function(tenant) { this.tenant = tenant; };
RwAgentForm.prototype.setProductForCheck = function(product) { this.product = product; };
RwAgentForm.prototype.setInnerHTML = function(html) { this.box.getElementsByTagName('form')[0].innerHTML = html; };
RwAgentForm.prototype.setVisible = function(visible) { this.box.style.display = visible ? '' : 'none'; };
