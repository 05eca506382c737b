/*
 * Jackson-bound holder for a tier list exchanged as JSON: a list of per-card entries and a
 * creation timestamp, mapped to the capitalized keys "Cards" and "CreatedOn".
 */
package branobex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import branobex.utils.ModelPrinter;

import java.util.Date;
import java.util.List;

/**
 * Unknown JSON keys are skipped when reading, and null fields are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Tierlist {
	private List<TierlistCard> cards;

	private Date createdOn;

	@JsonProperty("Cards")
	public List<TierlistCard> getCards() {
		return cards;
	}

	@JsonProperty("Cards")
	public void setCards(List<TierlistCard> cards) {
		this.cards = cards;
	}

	@JsonProperty("CreatedOn")
	public Date getCreatedOn() {
		return createdOn;
	}

	@JsonProperty("CreatedOn")
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	@Override
	public String toString() {
		return ModelPrinter.printCompleteObject(this);
	}
}
