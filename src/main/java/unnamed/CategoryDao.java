/*
 * Keeps a local SQLite table of product categories and reads its rows back as Category objects.
 * ensureTable is the setup step: it rebuilds the table when the three newer columns are missing,
 * or seeds an empty table, from a JSON asset via loadCategoriesFromAsset and insertAll. Lookups
 * query by url_name or parent_url_name and map rows through the nine columns fixed by createTable;
 * readTopLevel keeps only rows with an empty parent, and readAll keeps every row. One shared
 * instance is reached through getInstance, and the queries and writes go through the db handle
 * inherited from BaseDao.
 */
package unnamed;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.framework.util.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品分类表相关操作类
 */
public class CategoryDao extends BaseDao {

	/**
	 * Holder for the single instance: the field is set when this class is first initialized, which
	 * the JVM does once, on first use through getInstance.
	 */
	public static class InstanceHolder {

		public static CategoryDao instance = new CategoryDao();

		public static CategoryDao getInstance() {
			return instance;
		}
	}

	public static CategoryDao getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * Private so other classes reach the DAO only through getInstance.
	 */
	private CategoryDao() {

	}

	/**
	 * Returns true only if the category table has every named column, and passing no names gives
	 * true. A LIMIT 0 query returns no rows but still carries the column list, and getColumnIndex
	 * gives -1 for a missing column. A null db, a failing query (such as a missing table) or a
	 * null cursor all give false, which ensureTable treats as an outdated table.
	 */
	public final boolean hasColumns(String... names) {
		Cursor cursor = null;
		try {
			if (db != null) {
				cursor = db.rawQuery("SELECT * FROM category LIMIT 0", null);
				if (cursor != null) {
					for (String name : names) {
						if (cursor.getColumnIndex(name) != -1) {
						} else {
							return false;
						}
					}
					return true;
				} else {
					return false;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 根据父分类URL获取子分类
	 */
	public List<Category> getChildren(String parentUrlName) {
		// An empty parent, a null db or a query with no matching rows all give null, so callers
		// get either a non-empty list or null, never an empty list.
		if (TextUtils.isEmpty(parentUrlName)) {
			return null;
		}
		prepare();
		if (db != null) {
			List<Category> children = new ArrayList<>();
			Cursor cursor = db.queryTable("category", null, "parent_url_name = ?", new String[]{
															  parentUrlName
													  }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				try {
					do {
						Category category = new Category();
						category.id = cursor.getString(cursor.getColumnIndex("id"));
						category.name = cursor.getString(cursor.getColumnIndex("name"));
						category.urlName = cursor.getString(cursor.getColumnIndex("url_name"));
						category.parentUrlName = cursor.getString(cursor.getColumnIndex("parent_url_name"));
						category.pic = cursor.getString(cursor.getColumnIndex("pic"));
						category.query = cursor.getString(cursor.getColumnIndex("query"));
						category.is_muying = cursor.getInt(cursor.getColumnIndex("is_muying"));
						category.level = cursor.getString(cursor.getColumnIndex("level"));
						category.special_tag = cursor.getString(cursor.getColumnIndex("special_tag"));
						children.add(category);
					} while (cursor.moveToNext());
				} finally {
					cursor.close();
				}
				return children;
			} else {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * Runs the same query as getChildren but cuts the rows into groups of three in query order,
	 * with the last group holding what remains; 7 rows give groups of rows 0-2, 3-5 and 6. An
	 * empty parent, no rows or a null db give null.
	 */
	public List<List<Category>> getChildGroups(String parentUrlName) {
		if (TextUtils.isEmpty(parentUrlName)) {
			return null;
		}
		prepare();
		if (db != null) {
			List<Category> children = new ArrayList<>();
			List<List<Category>> groupList = new ArrayList<>();
			Cursor cursor = db.queryTable("category", null, "parent_url_name = ?", new String[]{
															  parentUrlName
													  }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				try {
					int index = 0;
					do {
						Category category = new Category();
						category.id = cursor.getString(cursor.getColumnIndex("id"));
						category.name = cursor.getString(cursor.getColumnIndex("name"));
						category.urlName = cursor.getString(cursor.getColumnIndex("url_name"));
						category.parentUrlName = cursor.getString(cursor.getColumnIndex("parent_url_name"));
						category.pic = cursor.getString(cursor.getColumnIndex("pic"));
						category.query = cursor.getString(cursor.getColumnIndex("query"));
						category.is_muying = cursor.getInt(cursor.getColumnIndex("is_muying"));
						category.level = cursor.getString(cursor.getColumnIndex("level"));
						category.special_tag = cursor.getString(cursor.getColumnIndex("special_tag"));
						children.add(category);
						// index % 3 == 2 closes a full group; otherwise the last row closes a
						// short group. With 6 rows, row 5 closes the second full group, so no
						// empty group is ever added.
						if (index % 3 == 2) {
							// A copy is stored because children is cleared and reused for the next
							// group.
							List<Category> temp = new ArrayList<>();
							temp.addAll(children);
							groupList.add(temp);
							children.clear();
						} else if (index == cursor.getCount() - 1) {
							List<Category> temp = new ArrayList<>();
							temp.addAll(children);
							groupList.add(temp);
							children.clear();
						}
						index++;
					} while (cursor.moveToNext());
				} finally {
					cursor.close();
				}
				return groupList;
			} else {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	@Override
	public void createTable() {
		// These nine columns are the ones every reader and insertAll use; is_muying, level and
		// special_tag are the ones ensureTable checks to decide whether to rebuild.
		db.execSqlLocked("CREATE TABLE IF NOT EXISTS category (id TEXT, name TEXT, url_name TEXT, parent_url_name TEXT, pic TEXT, query TEXT, is_muying INTEGER, level TEXT, special_tag TEXT);");
	}

	/**
	 * Returns the row with this url_name only if it is top-level, because readTopLevel drops rows
	 * that have a parent, so a child's url_name gives null. Empty input, a null db or any
	 * exception also give null.
	 */
	public Category findTopByUrlName(String urlName) {
		if (TextUtils.isEmpty(urlName)) {
			return null;
		}
		prepare();
		Cursor cursor = null;
		try {
			if (db != null) {
				cursor = db.queryTable("category", null, "url_name = ?", new String[]{
												 urlName
										 }, null, null, null);
				List<Category> result = readTopLevel(cursor);
				if (!ListUtil.isEmpty(result)) {
					return result.get(0);
				}
				return null;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Like findTopByUrlName but keeps rows that have a parent; if several rows share the url_name,
	 * the first one the query returns wins.
	 */
	public Category findByUrlName(String urlName) {
		if (TextUtils.isEmpty(urlName)) {
			return null;
		}
		prepare();
		Cursor cursor = null;
		try {
			if (db != null) {
				cursor = db.queryTable("category", null, "url_name = ?", new String[]{
												 urlName
										 }, null, null, null);
				List<Category> result = readAll(cursor);
				if (!ListUtil.isEmpty(result)) {
					return result.get(0);
				}
				return null;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获得商品顶级分类
	 */
	public List<Category> getTopLevelCategories() {
		// Reads the whole table and filters it in memory; the result is never null and is empty
		// when db is null or the query throws.
		prepare();
		List<Category> result = new ArrayList<>();
		if (db != null) {
			try {
				Cursor cursor = db.queryTable("category", null, null, null, null, null, null);
				result = readTopLevel(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * When no row with a name is found, two url names map to fixed labels and any other gives an
	 * empty string.
	 */
	public String getCategoryName(String urlName) {
		Category category = findByUrlName(urlName);
		if (category != null && category.name != null) {
			return category.name;
		} else if (urlName.equals("baoyou")) {
			return "9块9包邮";
		} else if (urlName.equals("fengding")) {
			return "20元封顶";
		} else {
			return "";
		}
	}

	/**
	 * Gives 0 when db is null or the query throws, so ensureTable treats a failure as an empty
	 * table and seeds it.
	 */
	public final int getCount() {
		prepare();
		Cursor cursor = null;
		try {
			if (db == null) {
				return 0;
			}
			cursor = db.rawQuery("SELECT count(1) FROM category", null);
			cursor.moveToFirst();
			return cursor.getInt(0);
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * If any of the three newer columns is missing, the table is dropped, recreated and filled
	 * from the asset; if all exist but the table has no rows, it is only filled. A table that has
	 * rows and all the columns is left as it is.
	 */
	public void ensureTable() {
		prepare();
		if (!hasColumns("is_muying", "special_tag", "level")) {
			try {
				// Dropping discards every existing row, so the whole table is reloaded from the
				// asset afterwards.
				db.execSqlUnlocked("DROP TABLE IF EXISTS category;");
				LogUtil.debug("db-test", "drop table if not exist is_muying");
				createTable();
				insertAll(loadCategoriesFromAsset());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (getCount() == 0) {
				insertAll(loadCategoriesFromAsset());
			}
		}
	}

	/**
	 * The stream is read until it ends. On IOException jsonString stays
	 * null and is still passed to the parser.
	 */
	public final List<Category> loadCategoriesFromAsset() {
		AssetManager assetManager = Application.getInstance().getAssets();
		InputStream inputStream;
		String jsonString = null;
		try {
			inputStream = assetManager.open("data/category.txt");
			jsonString = NetUtil.readString(inputStream);
			inputStream.close();
		} catch (IOException e) {
			LogUtil.d("access file txt get wrong");
			e.printStackTrace();
		}
		return ModelParser.parseList(jsonString, Category.class);
	}

	/**
	 * Maps every row but keeps only those whose parent_url_name is null or empty, and closes the
	 * cursor in every case. It returns a modifiable list, which is empty for a null or empty
	 * cursor; if a row fails to map, the exception is printed and the rows kept so far are
	 * returned.
	 */
	public final List<Category> readTopLevel(Cursor cursor) {
		List<Category> result = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			List<Category> tempResult = new ArrayList<>(cursor.getCount());
			result = tempResult;
			try {
				do {
					Category category = new Category();
					category.id = cursor.getString(cursor.getColumnIndex("id"));
					category.name = cursor.getString(cursor.getColumnIndex("name"));
					category.urlName = cursor.getString(cursor.getColumnIndex("url_name"));
					category.parentUrlName = cursor.getString(cursor.getColumnIndex("parent_url_name"));
					category.pic = cursor.getString(cursor.getColumnIndex("pic"));
					category.query = cursor.getString(cursor.getColumnIndex("query"));
					category.is_muying = cursor.getInt(cursor.getColumnIndex("is_muying"));
					category.level = cursor.getString(cursor.getColumnIndex("level"));
					category.special_tag = cursor.getString(cursor.getColumnIndex("special_tag"));
					if (TextUtils.isEmpty(category.parentUrlName)) {
						tempResult.add(category);
					}
				} while (cursor.moveToNext());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Maps every row in cursor order and closes the cursor. A null or empty cursor gives
	 * Collections.emptyList(), which cannot be modified, so callers must not add to it. A failing
	 * row ends the loop and returns the rows mapped so far.
	 */
	public final List<Category> readAll(Cursor cursor) {
		List<Category> result = Collections.emptyList();
		if (cursor != null && cursor.moveToFirst()) {
			List<Category> tempResult = new ArrayList<>(cursor.getCount());
			result = tempResult;
			try {
				do {
					Category category = new Category();
					category.id = cursor.getString(cursor.getColumnIndex("id"));
					category.name = cursor.getString(cursor.getColumnIndex("name"));
					category.urlName = cursor.getString(cursor.getColumnIndex("url_name"));
					category.parentUrlName = cursor.getString(cursor.getColumnIndex("parent_url_name"));
					category.pic = cursor.getString(cursor.getColumnIndex("pic"));
					category.query = cursor.getString(cursor.getColumnIndex("query"));
					category.is_muying = cursor.getInt(cursor.getColumnIndex("is_muying"));
					category.level = cursor.getString(cursor.getColumnIndex("level"));
					category.special_tag = cursor.getString(cursor.getColumnIndex("special_tag"));
					tempResult.add(category);
				} while (cursor.moveToNext());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * A null list throws inside the try and is caught, so nothing is inserted. Because
	 * setTransactionSuccessful runs only after every row is inserted, an exception rolls back
	 * all rows.
	 */
	public void insertAll(List<Category> categoryList) {
		prepare();
		try {
			db.beginTransaction();
			for (Category category : categoryList) {
				// The nine arguments fill the nine placeholders in the same order as the column
				// list.
				db.execSqlWithArgs("INSERT INTO category (id, name, url_name, parent_url_name, pic, query, is_muying, level, special_tag) values (?, ?, ?, ?, ?, ?, ?,?,?)",
						category.id, category.name, category.urlName,
						category.parentUrlName, category.pic, category.query, category.is_muying, category.level,
						category.special_tag);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Has an empty body, so the calls to it before queries and inserts do no work.
	 */
	public final void prepare() {
	}
}
