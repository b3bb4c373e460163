package unnamed;

import de.greenrobot.dao.AbstractDao;

/** A statement over a greenDAO dao: its SQL and the string values of its parameters. */
public abstract class AbstractQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final String sql;
    public final String[] parameters;

    protected AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = parameters;
    }
}
