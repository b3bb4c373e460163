/*
 * Query base for one DAO entity type; the constructor hands the DAO, SQL and initial values to
 * AbstractQuery.
 */
package unnamed;


import de.greenrobot.dao.AbstractDao;
public abstract class AbstractTypedQuery<T> extends AbstractQuery<T> {

    public AbstractTypedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitPosition, int offsetPosition) {
        super(dao, sql, initialValues);
    }

}
