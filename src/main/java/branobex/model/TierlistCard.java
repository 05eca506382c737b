/*
 * One card's entry in a tier list: the card id under the JSON key "CardId" and its list of
 * per-hero scores under "Scores", read and written by Jackson.
 */
package branobex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import branobex.utils.ModelPrinter;

import java.util.List;

/**
 * Unknown keys are ignored on read; a null id or score list is omitted on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TierlistCard {
	private String id;

	private List<TierlistScore> scores;

	@JsonProperty("CardId")
	public String getId() {
		return id;
	}

	@JsonProperty("CardId")
	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("Scores")
	public List<TierlistScore> getScores() {
		return scores;
	}

	@JsonProperty("Scores")
	public void setScores(List<TierlistScore> scores) {
		this.scores = scores;
	}

	@Override
	public String toString() {
		return ModelPrinter.printCompleteObject(this);
	}
}
