/*
 * Base for schema migrations; each subclass changes the given database in onUpgrade.
 */
package branobex.dao;

import org.greenrobot.greendao.database.Database;

public abstract class AbstractDbMigration {
    public abstract void onUpgrade(Database db);
}
