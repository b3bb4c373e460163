package unnamed;

public class UpdateInfo {
	
	/**
	 * 版本更新的详细信息
	 */
	public String description;

	/**
	 * 更新包的url
	 */
	public String downloadUrl;
	
	public String versionName;
	
    public int versionCodeMin;
    /**
     * 更新包的更新信息
     */
	public UpdateDetail detail;
	/**
	 * 版本码 更新包的版本码
	 */
	public int versionCode;

	public void setDetail(UpdateDetail detail) {
		this.detail = detail;
	}

	public static class UpdateDetail {
		public String url;
		public int version;
		public int minVersion;
		public String description;
		public boolean mustUpdate;
		public String minSystemVersion;

		public UpdateDetail() {

		}

		/**
		 * Reads url, version, description and must-update from the update
		 * object, together with min_version and min_system_version.
		 * 
		 * @param update
		 * @throws Exception
		 */
		public UpdateDetail(JsonObjectWrapper update) throws Exception {
			url = update.optString("url");
			version = update.optInt("version");
			// min_version and min_system_version are kept in minVersion and
			// minSystemVersion.
			minVersion = update.optInt("min_version");
			description = update.optString("description");
			// This key uses a hyphen, unlike the underscore keys around it.
			mustUpdate = update.optBoolean("must-update");
			minSystemVersion = update.optString("min_system_version");
		}

	}

}
