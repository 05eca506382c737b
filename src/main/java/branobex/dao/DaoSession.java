/*
 * Creates one DAO per entity table (ArenaRun, Card, Deck, DeckEntry) from a shared map of DAO
 * configs. Each DAO gets a cloned config with its own identity scope and is built with this
 * session. Each DAO is then registered under its entity class. The getters hand out those DAOs,
 * and clear() empties every identity scope.
 */
package branobex.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
@SuppressWarnings("unused")
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig arenaRunDaoConfig;
    private final DaoConfig cardDaoConfig;
    private final DaoConfig deckDaoConfig;
    private final DaoConfig deckEntryDaoConfig;

    private final ArenaRunDao arenaRunDao;
    private final CardDao cardDao;
    private final DeckDao deckDao;
    private final DeckEntryDao deckEntryDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the identity cache set up here with this session,
        // not in the shared map entry. If a DAO class is missing from the map, get returns null
        // and the clone call throws.
        arenaRunDaoConfig = daoConfigMap.get(ArenaRunDao.class).clone();
        arenaRunDaoConfig.initIdentityScope(type);

        cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(type);

        deckDaoConfig = daoConfigMap.get(DeckDao.class).clone();
        deckDaoConfig.initIdentityScope(type);

        deckEntryDaoConfig = daoConfigMap.get(DeckEntryDao.class).clone();
        deckEntryDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, which lets loaded entities such as DeckEntry be attached
        // to it for lazy relations.
        arenaRunDao = new ArenaRunDao(arenaRunDaoConfig, this);
        cardDao = new CardDao(cardDaoConfig, this);
        deckDao = new DeckDao(deckDaoConfig, this);
        deckEntryDao = new DeckEntryDao(deckEntryDaoConfig, this);

        registerDao(ArenaRun.class, arenaRunDao);
        registerDao(Card.class, cardDao);
        registerDao(Deck.class, deckDao);
        registerDao(DeckEntry.class, deckEntryDao);
    }
    
    public void clear() {
        // Only cached entity instances are dropped; database rows are untouched and later loads
        // build fresh objects.
        arenaRunDaoConfig.clearIdentityScope();
        cardDaoConfig.clearIdentityScope();
        deckDaoConfig.clearIdentityScope();
        deckEntryDaoConfig.clearIdentityScope();
    }

    public ArenaRunDao getArenaRunDao() {
        return arenaRunDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }

    public DeckDao getDeckDao() {
        return deckDao;
    }

    public DeckEntryDao getDeckEntryDao() {
        return deckEntryDao;
    }

}
