/*
 * Per-hero score of one tier-list card, bound by Jackson to the keys Hero, Score, StopAfterFirst
 * and StopAfterSecond, plus a derived whole-number text form of the score.
 */
package branobex.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import branobex.utils.ModelPrinter;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TierlistScore {
	private String hero;

	/**
	 * Boxed so a missing score stays null and, under NON_NULL, is not written back out.
	 */
	private Float score;

	private Boolean stopAfterFirst;
	private Boolean stopAfterSecond;


	@JsonProperty("Hero")
	public String getHero() {
		return hero;
	}

	@JsonProperty("Hero")
	public void setHero(String hero) {
		this.hero = hero;
	}

	@JsonProperty("Score")
	public Float getScore() {
		return score;
	}

	@JsonIgnore
	public String getScoreRepresentation() {
		return Integer.toString(score == null ? 0 : Math.round(score));
	}

	@JsonProperty("Score")
	public void setScore(Float score) {
		this.score = score;
	}

	@JsonProperty("StopAfterFirst")
	public Boolean getStopAfterFirst() {
		return stopAfterFirst;
	}

	@JsonProperty("StopAfterFirst")
	public void setStopAfterFirst(Boolean stopAfterFirst) {
		this.stopAfterFirst = stopAfterFirst;
	}

	@JsonProperty("StopAfterSecond")
	public Boolean getStopAfterSecond() {
		return stopAfterSecond;
	}

	@JsonProperty("StopAfterSecond")
	public void setStopAfterSecond(Boolean stopAfterSecond) {
		this.stopAfterSecond = stopAfterSecond;
	}

	@Override
	public String toString() {
		return ModelPrinter.printCompleteObject(this);
	}
}
