/*
 * Simple XML mapping for a card collection document: a CardCollection root holding a Cards element
 * whose Card entries carry an id and normal and golden counts.
 */
package branobex.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip elements these classes do not map.
 */
@Root(name = "CardCollection", strict = false)
public class XmlCollection {
	@Element(name = "Cards")
	public Cards cards;

	public Cards getCards() {
		return cards;
	}

	@Root(name = "Cards", strict = false)
	public static class Cards {
		/**
		 * With inline = true the Card entries sit directly inside the Cards element, with no extra
		 * wrapper.
		 */
		@ElementList(name = "Cards", entry = "Card", inline = true)
		public List<Card> list = new ArrayList<>();

		public List<Card> getList() {
			return list;
		}

		@Root(name = "Card", strict = false)
		public static class Card {
			@Element(name = "Id")
			public String id;

			@Element(name = "NormalCount")
			public int normalCount;

			@Element(name = "GoldenCount")
			public int goldenCount;

			public String getId() {
				return id;
			}

			public int getNormalCount() {
				return normalCount;
			}

			public int getGoldenCount() {
				return goldenCount;
			}
		}
	}
}
