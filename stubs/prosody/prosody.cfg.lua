-- Debian's prosody as the app's XMPP server (notes/backend.md §8): one virtual host named as the
-- backend stand-in's IM login answer names it (im_config.json), plain-text c2s logins on
-- 127.0.0.1:5222, accounts as files that backend.Xmpp writes from im_accounts.json and
-- im_servers.json. PROSODY_DATA names the data folder.
local data = os.getenv("PROSODY_DATA") or "target/prosody"
data_path = data
pidfile = data .. "/prosody.pid"
plugin_paths = { os.getenv("PROSODY_MODULES") or (os.getenv("PWD") .. "/stubs/prosody") }
certificates = data
run_as_root = true
log = { { levels = { min = "warn" }, to = "console" } }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
admins = { }
modules_enabled = { "roster", "saslauth", "disco", "ping", "version", "time", "presence", "message", "iq", "posix", "app_stanzas" }
modules_disabled = { "s2s", "tls", "offline", "c2s_limits" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"

VirtualHost "xmpp.example"
