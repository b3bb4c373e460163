-- Stand-in for the app's IM server: Debian's prosody, set up for the app (notes/backend.md §8).
-- Plain-text logins on 5222 without TLS; the accounts are the backend stand-in's (mod_auth_imstore
-- reads its im_accounts.json and im_servers.json); mod_im_ack takes the app's own <ack> stanzas.
-- Started by backend.Xmpp with IM_XMPP_DIR (prosody's data, log, pid), IM_STORE_DIR and IM_XMPP_DOMAIN set;
-- port 5222, as stubs/backend/data/im_config.json names it.
daemonize = false
run_as_root = true
pidfile = ENV_IM_XMPP_DIR .. "/prosody.pid"
data_path = ENV_IM_XMPP_DIR
plugin_paths = { ENV_IM_XMPP_MODULES }
log = { debug = ENV_IM_XMPP_DIR .. "/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "imstore"
im_store_dir = ENV_IM_STORE_DIR
storage = "memory"
modules_enabled = { "roster", "saslauth", "disco", "ping", "version", "posix", "im_ack" }
modules_disabled = { "s2s", "tls" }

VirtualHost (ENV_IM_XMPP_DOMAIN or "xmpp.example")
