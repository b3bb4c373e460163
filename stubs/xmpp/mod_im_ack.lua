-- Stand-in for the app's IM server: the app sends <ack id="…"/> after each chat message it gets
-- (notes/backend.md §8); the server takes it instead of closing the stream on an unknown stanza.
module:hook("pre-stanza", function(event)
	if event.stanza.name == "ack" then
		module:log("debug", "ack %s from %s", tostring(event.stanza.attr.id), event.origin.full_jid or "?");
		return true;
	end
end);
