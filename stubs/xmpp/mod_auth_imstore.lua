-- Stand-in for the app's IM server: its accounts are the backend stand-in's, read from its store
-- (im_accounts.json: userjid/userpass, made when the IM login answers; im_servers.json: sellers'
-- and service agents' jid/password). Plain-text passwords.
local json = require "util.json";
local new_sasl = require "util.sasl".new;
local dir = module:get_option_string("im_store_dir");

local function read(name)
	local f = io.open(dir .. "/" .. name .. ".json");
	if not f then return {}; end
	local data = json.decode(f:read("*a")) or {};
	f:close();
	return data;
end

local function password(username)
	for _, a in ipairs(read("im_accounts")) do
		if a.userjid and a.userjid:match("^[^@]+") == username then return a.userpass; end
	end
	for _, s in ipairs(read("im_servers")) do
		if s.jid == username then return s.password; end
	end
end

local provider = {};

function provider.test_password(username, pass)
	local p = password(username);
	if p ~= nil and p == pass then return true; end
	return nil, "Auth failed. Invalid username or password.";
end

function provider.get_password(username) return password(username); end

function provider.set_password() return nil, "Passwords are the store's."; end

function provider.user_exists(username)
	if password(username) then return true; end
	return nil, "Auth failed. Invalid username";
end

function provider.users()
	local names = {};
	for _, a in ipairs(read("im_accounts")) do names[#names + 1] = a.userjid:match("^[^@]+"); end
	for _, s in ipairs(read("im_servers")) do names[#names + 1] = s.jid; end
	local i = 0;
	return function() i = i + 1; return names[i]; end
end

function provider.create_user() return nil, "Accounts are made by the IM login."; end

function provider.delete_user() return nil, "Accounts are the store's."; end

function provider.get_sasl_handler()
	return new_sasl(module.host, {
		plain = function(_, username)
			local p = password(username);
			if not p then return "", nil; end
			return p, true;
		end
	});
end

module:provides("auth", provider);
