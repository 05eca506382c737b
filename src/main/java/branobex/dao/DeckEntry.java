package branobex.dao;

import com.google.common.base.Optional;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

import branobex.BranoBexApplication;

public class DeckEntry {
    public static final String FIELD_ID = "id";
    public static final String FIELD_TITLE = "deckEntryId";
    public static final String FIELD_HERO_CLASS = "heroClass";
    public static final String FIELD_GAME_MODE = "gameMode";
    public static final String FIELD_MODIFIED = "modified";
    public static final String FIELD_COMMENT = "comment";
    public static final String FIELD_RATING = "rating";

    private Long id;

    /**
     * The title of the deck entry.
     */
    private String title;

    /**
     * The class of the deck's corresponding hero.
     */
    private String heroClass;

    /**
     * The game mode of the deck; 0 is Standard.
     */
    private Integer gameMode;

    /**
     * The last modified date of the deck.
     */
    private Date modified;

    /**
     * The comment for the deck. Can be null.
     */
    private String comment;

    /**
     * The rating of the deck. Can be null.
     */
    private Float rating;

    private List<Deck> decks;

    /** Used for active entity operations. */
    private transient DeckEntryDao myDao;

    public DeckEntry(Long id, String title, String heroClass, Integer gameMode,
            Date modified, String comment, Float rating) {
        this.id = id;
        this.title = title;
        this.heroClass = heroClass;
        this.gameMode = gameMode;
        this.modified = modified;
        this.comment = comment;
        this.rating = rating;
    }

    public DeckEntry() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeroClass() {
        return heroClass;
    }

    public void setHeroClass(String heroClass) {
        this.heroClass = heroClass;
    }

    public Integer getGameMode() {
        return gameMode;
    }

    public void setGameMode(Integer gameMode) {
        this.gameMode = gameMode;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    /**
     * gameMode must be set; an unset value throws here.
     */
    public boolean isStandardDeck() {
        return gameMode == BranoBexApplication.STANDARD;
    }

    /**
     * Queries on every call and sorts oldest first. getDecks instead caches its list and sorts
     * newest first. This uses daoSession, so the entry must be attached.
     */
    public List<Deck> getSortedDecks() {
        return daoSession.getDeckDao().queryBuilder()
                .where(DeckDao.Properties.DeckEntryId.eq(id))
                .orderAsc(DeckDao.Properties.Created)
                .list();
    }

    public Optional<Deck> getCurrentDeck() {
        List<Deck> decks = getSortedDecks();
        if (decks.size() == 0) {
            return Optional.absent();
        } else {
            // The last deck in ascending order is the most recently created.
            return Optional.of(decks.get(decks.size() - 1));
        }
    }

    public JSONObject toJSON() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(FIELD_ID, getId());
        json.put(FIELD_TITLE, getTitle());
        json.put(FIELD_HERO_CLASS, getHeroClass());
        json.put(FIELD_GAME_MODE, getGameMode());
        // modified must be set, or this throws.
        json.put(FIELD_MODIFIED, getModified().getTime());
        json.put(FIELD_COMMENT, getComment());
        json.put(FIELD_RATING, getRating());
        return json;
    }

    public static DeckEntry createFromJSON(JSONObject json) throws JSONException {
        final DeckEntry entry = new DeckEntry();
        entry.setId(json.getLong(FIELD_ID));
        // optString gives "" for a missing field, so title, hero class and comment become empty
        // strings, never null.
        entry.setTitle(json.optString(FIELD_TITLE));
        entry.setHeroClass(json.optString(FIELD_HERO_CLASS));
        // A missing game mode becomes 0, which is Standard.
        entry.setGameMode(json.optInt(FIELD_GAME_MODE));
        entry.setModified(new Date(json.optLong(FIELD_MODIFIED)));
        entry.setComment(json.optString(FIELD_COMMENT));
        // A missing rating stays null, as toJSON leaves it out for a null rating.
        entry.setRating(json.isNull(FIELD_RATING) ? null : (float) json.getDouble(FIELD_RATING));
        return entry;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Deck> getDecks() {
        // The query runs outside the lock. If two threads race, the first assignment wins and the
        // other result is discarded.
        if (decks == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DeckDao targetDao = daoSession.getDeckDao();
            // id is unboxed to long here, so the entry must already have an ID.
            List<Deck> decksNew = targetDao._queryDeckEntry_Decks(id);
            synchronized (this) {
                if (decks == null) {
                    decks = decksNew;
                }
            }
        }
        return decks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDecks() {
        // The next getDecks call runs the query again.
        decks = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, and delete, refresh and update then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getDeckEntryDao() : null;
    }

    /** Used internally for resolving lazy relations. */
    private transient DaoSession daoSession;

}
