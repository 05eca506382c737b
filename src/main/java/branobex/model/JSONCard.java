package branobex.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Joiner;

import java.util.List;

/**
 * One card of the bundled card list json/cards.json. Keys not mapped here are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JSONCard {
	private String id;
	private Integer dbfId;
	private String name;
	private String type;
	private String rarity;
	private Integer cost;
	private Integer attack;
	private Integer durability;
	private Integer health;
	private String text;
	private String flavor;
	private String artist;
	private boolean collectible;
	private String race;
	private List<String> classes;
	private String multiClassGroup;
	private String set;

	/**
	 * The ids of the related cards, read by Jackson without a getter of its own.
	 */
	@JsonProperty
	private List<String> entourage;

	public String getId() {
		return id;
	}

	public Integer getDbfId() {
		return dbfId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getRarity() {
		return rarity;
	}

	public Integer getCost() {
		return cost;
	}

	public Integer getAttack() {
		return attack;
	}

	public Integer getDurability() {
		return durability;
	}

	public Integer getHealth() {
		return health;
	}

	public String getText() {
		return text;
	}

	public String getFlavor() {
		return flavor;
	}

	public String getArtist() {
		return artist;
	}

	public boolean getCollectible() {
		return collectible;
	}

	public String getRace() {
		return race;
	}

	public List<String> getClasses() {
		return classes;
	}

	public String getMultiClassGroup() {
		return multiClassGroup;
	}

	public String getSet() {
		return set;
	}

	/**
	 * The related card ids joined with ';', or null when there are none.
	 */
	@JsonIgnore
	public String getCombinedEntourage() {
		return entourage == null ? null : Joiner.on(';').join(entourage);
	}
}
