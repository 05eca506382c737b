/*
 * Holds one arena run with its result and rewards, as a plain bean that the DAO fills from and
 * writes to the ARENA_RUN table, and that can round-trip through JSON. Pack and card rewards are
 * kept as semicolon-separated strings. getPackCount and getCardCount split them on first use and
 * cache the lists, so later changes through setRewardPacks or setRewardCards are not seen by the
 * counts. toJSON and createFromJSON share the FIELD_ keys, with the time written as epoch
 * milliseconds.
 */
package branobex.dao;

import android.text.TextUtils;

import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.Collections2;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArenaRun {
	/**
	 * JSON keys shared by toJSON and createFromJSON; renaming one means JSON written with the old
	 * key can no longer be read back.
	 */
	public static final String FIELD_ID="id";
	public static final String FIELD_REGION="region";
	public static final String FIELD_TIME="time";
	public static final String FIELD_HERO_CLASS ="hero";
	public static final String FIELD_REAL_MONEY="realMoney";
	public static final String FIELD_WINS="wins";
	public static final String FIELD_LOSSES="losses";
	public static final String FIELD_REWARD_GOLD="gold";
	public static final String FIELD_REWARD_DUST="dust";
	public static final String FIELD_REWARD_PACKS="packs";
	public static final String FIELD_REWARD_CARDS="cards";
	private Long id;
	private Integer region;
	private Date time;
	private String heroClass;
	private Boolean realMoney;
	private Integer wins;
	private Integer losses;
	private Integer rewardGold;
	private Integer rewardDust;
	private String rewardPacks;
    private String rewardCards;

	/**
	 * Built lazily from rewardPacks and rewardCards; null until the first count call.
	 */
	private List<String> packList;
	private List<String> cardList;

	/**
	 * Full constructor in column order, used by the DAO when reading a row; it does not build the
	 * cached lists.
	 */
	public ArenaRun(Long id, Integer region, Date time, String heroClass, Boolean realMoney, Integer wins, Integer losses, Integer rewardGold,Integer rewardDust, String rewardPacks, String rewardCards) {
		this.id = id;
		this.region = region;
		this.time = time;
		this.heroClass = heroClass;
		this.realMoney = realMoney;
		this.wins = wins;
		this.losses = losses;
		this.rewardGold = rewardGold;
		this.rewardDust = rewardDust;
		this.rewardPacks = rewardPacks;
		this.rewardCards = rewardCards;
	}

	public ArenaRun() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getRegion() {
		return region;
	}

	public void setRegion(Integer region) {
		this.region = region;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getHeroClass() {
		return heroClass;
	}

	public void setHeroClass(String heroClass) {
		this.heroClass = heroClass;
	}

	public Boolean getRealMoney() {
		return realMoney;
	}

	public void setRealMoney(Boolean realMoney) {
		this.realMoney = realMoney;
	}

	public Integer getWins() {
		return wins;
	}

	public void setWins(Integer wins) {
		this.wins = wins;
	}

	public Integer getLosses() {
		return losses;
	}

	public void setLosses(Integer losses) {
		this.losses = losses;
	}

	public Integer getRewardGold() {
		return rewardGold;
	}

	public void setRewardGold(Integer rewardGold) {
		this.rewardGold = rewardGold;
	}

	public Integer getRewardDust() {
		return rewardDust;
	}

	public void setRewardDust(Integer rewardDust) {
		this.rewardDust = rewardDust;
	}

	public String getRewardPacks() {
		return rewardPacks;
	}

	public void setRewardPacks(String rewardPacks) {
		this.rewardPacks = rewardPacks;
	}

	public String getRewardCards() {
		return rewardCards;
	}

	public void setRewardCards(String rewardCards) {
		this.rewardCards = rewardCards;
	}

	/**
	 * Divides as float, so 3 wins and 1 loss give 0.75 rather than integer 0. With no games the
	 * result is 0f/0f, which is NaN, and a null wins or losses throws NullPointerException on
	 * unboxing.
	 */
	public float getWinRate(){
		return ((float)getWins())/(getWins()+getLosses());
	}

	/**
	 * Splits rewardPacks on ';' and drops empty pieces, so "a;;b;" counts 2; the list is built
	 * once and reused.
	 */
	public int getPackCount(){
		if(packList==null)
			initializePackList();
		return packList.size();
	}

	/**
	 * A null or empty rarity counts every card; otherwise only entries starting with that prefix
	 * count, so for "R1;E2;R3" and rarity "R" the result is 2.
	 */
	public int getCardCount(final String rarity){
		if(cardList==null)
			initializeCardList();
		if(TextUtils.isEmpty(rarity))
			return cardList.size();
		else
			return Collections2.filter(cardList, new Predicate<String>() {
				@Override
				public boolean apply(String card) {
					return card.startsWith(rarity);
				}
			}).size();
	}

	private void initializePackList() {
		packList= Splitter.on(';').omitEmptyStrings().splitToList(rewardPacks);
	}

	private void initializeCardList() {
		cardList= Splitter.on(';').omitEmptyStrings().splitToList(rewardCards);
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put(FIELD_ID,id);
		jsonObject.put(FIELD_REGION,region);
		// Written as epoch milliseconds so createFromJSON can rebuild the Date; a null time throws
		// NullPointerException here.
		jsonObject.put(FIELD_TIME,time.getTime());
		jsonObject.put(FIELD_HERO_CLASS,heroClass);
		jsonObject.put(FIELD_REAL_MONEY,realMoney);
		jsonObject.put(FIELD_WINS,wins);
		jsonObject.put(FIELD_LOSSES,losses);
		jsonObject.put(FIELD_REWARD_GOLD,rewardGold);
		jsonObject.put(FIELD_REWARD_DUST,rewardDust);
		jsonObject.put(FIELD_REWARD_PACKS,rewardPacks);
		jsonObject.put(FIELD_REWARD_CARDS,rewardCards);
		return jsonObject;
	}

	public static ArenaRun createFromJSON(JSONObject jsonObject) throws JSONException {
		ArenaRun run=new ArenaRun();
		// Every key except time is required and throws JSONException when absent or of the wrong
		// type.
		run.setId(jsonObject.getLong(FIELD_ID));
		run.setRegion(jsonObject.getInt(FIELD_REGION));
		// optLong yields 0 for a missing time, so such a run gets the epoch start instead of
		// failing.
		run.setTime(new Date(jsonObject.optLong(FIELD_TIME)));
		run.setHeroClass(jsonObject.getString(FIELD_HERO_CLASS));
		run.setRealMoney(jsonObject.getBoolean(FIELD_REAL_MONEY));
		run.setWins(jsonObject.getInt(FIELD_WINS));
		run.setLosses(jsonObject.getInt(FIELD_LOSSES));
		run.setRewardGold(jsonObject.getInt(FIELD_REWARD_GOLD));
		run.setRewardDust(jsonObject.getInt(FIELD_REWARD_DUST));
		run.setRewardPacks(jsonObject.getString(FIELD_REWARD_PACKS));
		run.setRewardCards(jsonObject.getString(FIELD_REWARD_CARDS));
		return run;
	}
}
