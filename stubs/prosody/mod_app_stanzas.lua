-- Prosody module for the app's own stanzas (notes/backend.md §8): the client sends a top-level
-- <ack id="…"/> after each chat message it receives. Prosody would close the stream on an unknown
-- top-level element; this takes it as read.
local function take(event)
	module:log("debug", "ack %s from %s", tostring(event.stanza.attr.id), tostring(event.origin.full_jid));
	return true;
end
module:hook("pre-ack/bare", take, 10);
module:hook("pre-ack/full", take, 10);
module:hook("pre-ack/host", take, 10);
