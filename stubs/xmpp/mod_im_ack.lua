-- Stand-in for the app's IM server: the app sends <ack id="…"/> after each chat message it gets
-- (notes/backend.md §8); the server takes it instead of answering service-unavailable.
module:hook("stanza/jabber:client:ack", function(event)
	module:log("debug", "ack %s from %s", tostring(event.stanza.attr.id), event.origin.full_jid or "?");
	return true;
end);
