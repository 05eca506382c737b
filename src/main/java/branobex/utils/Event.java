/*
 * Event payload classes. The empty ones signal that something happened by their type alone. The
 * others carry one value, fixed at construction and read back through a getter.
 */
package branobex.utils;

import branobex.dao.ArenaRun;
import branobex.dao.DeckEntry;

public class Event {
    /**
     * Carries no data; receivers can only tell these events apart by class.
     */
    public static class CardsInitialized {
    }

    public static class Dummy {
    }

    public static class ImportFinished {
    }

    /**
     * Holds the entry passed to the constructor; the reference cannot be reassigned after
     * construction.
     */
    public static class AddDeckEntry {
        private final DeckEntry deckEntry;

        public AddDeckEntry(DeckEntry deckEntry) {
            this.deckEntry = deckEntry;
        }

        public DeckEntry getDeckEntry() {
            return deckEntry;
        }
    }

    public static class ModifyDeckEntry {
        private final DeckEntry deckEntry;

        public ModifyDeckEntry(DeckEntry deckEntry) {
            this.deckEntry = deckEntry;
        }

        public DeckEntry getDeckEntry() {
            return deckEntry;
        }
    }

    public static class RegionChanged {
        /**
         * The region is a plain int, passed through unchanged.
         */
        private final int newRegion;

        public RegionChanged(int newRegion) {
            this.newRegion = newRegion;
        }

        public int getRegion() {
            return newRegion;
        }
    }

    public static class AddArenaRun {
        private final ArenaRun arenaRun;

        public AddArenaRun(ArenaRun arenaRun) {
            this.arenaRun = arenaRun;
        }

        public ArenaRun getArenaRun() {
            return arenaRun;
        }
    }
}
