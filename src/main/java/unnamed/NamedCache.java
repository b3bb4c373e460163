package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache of DatabaseManager instances, ensuring that one name gets only one
 * DatabaseManager.
 */
public class NamedCache {
	public static NamedCache getInstance(){
		if (instance == null){
			instance = new NamedCache();
		}
		return instance;
	}
	public NamedCache(){
		this(Application.getInstance());
	}

	public NamedCache(Context context) {
	}

	/**
	 * The first lookup takes only the map's own lock. Creation happens under the lock with a second check, so one
	 * name gets only one DatabaseManager.
	 */
	public DatabaseManager getOrCreate(String local) {
		if (cache.containsKey(local)) {
			return cache.get(local);
		} else {
			// This locks on the static instance, so getInstance must have run before this call.
			synchronized (instance) {
				if (!cache.containsKey(local)) {
					DatabaseManager dbManager = new DatabaseManager(local);
					cache.put(local, dbManager);
					return dbManager;
				} else {
					return cache.get(local);
				}
			}
		}
	}

	public static NamedCache instance;

	public Map<String, DatabaseManager> cache = Collections.synchronizedMap(new HashMap<String, DatabaseManager>());
}
