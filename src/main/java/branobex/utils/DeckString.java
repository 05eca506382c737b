/*
 * Converts decks between the app's own form (a game mode constant, a class name such as "Mage",
 * and card ids joined by ';') and a Base64 deck code made of variable-length integers.
 * createFromBase64 reads the code in a fixed order: a zero byte, the version, the format, a hero
 * list, and three card groups. The format becomes a game mode, the first hero becomes a class
 * name, and the card database ids become card ids. toString writes the same layout from a
 * DeckString built by either factory. Both directions rely on VarInt for the integer coding and on
 * CardManager to translate between card ids and database ids.
 */
package branobex.utils;

import android.util.Base64;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multiset;

import branobex.BranoBexApplication;
import branobex.dao.Deck;
import branobex.dao.DeckEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

/**
 * Instances are only filled in by the two static factories and are read back through getters. The
 * static toString(DeckString) takes an instance as its argument, so it does not override
 * Object.toString, and String concatenation of an instance will not produce a deck code.
 */
public class DeckString {

    /**
     * The version number comes right after the leading zero byte. createFromBase64 rejects any
     * other value, and toString always writes this value, so a code produced here is accepted by
     * the decoder.
     */
    public static final int DECKSTRING_VERSION = 1;

    /**
     * These format numbers are the only two that createFromBase64 accepts.
     * convertFromDeckStringGameMode and convertToDeckStringGameMode translate them to and from the
     * BranoBexApplication mode constants.
     */
    public static final int DECKSTRING_FORMAT_WILD = 1;
    public static final int DECKSTRING_FORMAT_STANDARD = 2;

    /**
     * Hero database ids found in the hero section of a deck code. Decoding maps every listed id to
     * one class name in convertFromDeckStringHero. Encoding writes only one base id per class,
     * picked in convertToDeckStringHero. A new id must be declared here and added to a case group
     * below, or decoding a deck that uses it throws "Invalid hero".
     */
    public static final int DECKSTRING_HERO_GULDAN = 893;
    public static final int DECKSTRING_HERO_VALEERA_SANGUINAR = 930;
    public static final int DECKSTRING_HERO_TYRANDE_WHISPERWIND = 41887;
    public static final int DECKSTRING_HERO_ANDUIN_WRYNN = 813;
    public static final int DECKSTRING_HERO_ANDUIN_OF_PROPHECY = 64733;
    public static final int DECKSTRING_HERO_JAINA_PROUDMOORE = 637;
    public static final int DECKSTRING_HERO_APPRENTICE_JAINA = 64845;
    public static final int DECKSTRING_HERO_RED_CRANE_JAINA = 80099;
    public static final int DECKSTRING_HERO_FIRE_MAGE_JAINA = 57765;
    public static final int DECKSTRING_HERO_ARCHMAGE_JAINA = 64846;
    public static final int DECKSTRING_HERO_REXXAR = 31;
    public static final int DECKSTRING_HERO_DEATHWING = 58787;
    public static final int DECKSTRING_HERO_GIANTSTALKER_REXXAR = 64699;
    public static final int DECKSTRING_HERO_WANDERER_REXXAR = 57759;
    public static final int DECKSTRING_HERO_GARROSH_HELLSCREAM = 7;
    public static final int DECKSTRING_HERO_CORRUPT_GARROSH = 57751;
    public static final int DECKSTRING_HERO_NAGRAND_GARROSH = 61595;
    public static final int DECKSTRING_HERO_SHA_ILLIDAN = 80101;
    public static final int DECKSTRING_HERO_DEMONBANE_ILLIDAN = 64697;
    public static final int DECKSTRING_HERO_KHADGAR = 39117;
    public static final int DECKSTRING_HERO_ILLIDAN_STORMRAGE = 56550;
    public static final int DECKSTRING_HERO_MALFURION_STORMRAGE = 274;
    public static final int DECKSTRING_HERO_NZOTH = 64685;
    public static final int DECKSTRING_HERO_TRAINER_KURTRUS = 71079;
    public static final int DECKSTRING_HERO_ADEPT_KURTRUS = 71078;
    public static final int DECKSTRING_HERO_VENGEANT_KURTRUS = 73711;
    public static final int DECKSTRING_HERO_DEMONIC_ILLIDAN = 60238;
    public static final int DECKSTRING_HERO_FELRAVAGER_ILLIDAN = 71061;
    public static final int DECKSTRING_HERO_STORMS_RAGE_MALFURION = 71062;
    public static final int DECKSTRING_HERO_DRUID_OF_THE_FLAME_MALFURION = 73709;
    public static final int DECKSTRING_HERO_UTHER_LIGHTBRINGER = 671;
    public static final int DECKSTRING_HERO_LIGHTFORGED_UTHER = 57757;
    public static final int DECKSTRING_HERO_AMBASSADOR_FAELIN = 83398;
    public static final int DECKSTRING_HERO_HORSEMAN_UTHER = 61886;
    public static final int DECKSTRING_HERO_SECOND_WAR_UTHER = 61596;
    public static final int DECKSTRING_HERO_ANNHYLDE = 61923;
    public static final int DECKSTRING_HERO_GUAN_YU_UTHER = 67519;
    public static final int DECKSTRING_HERO_DEATHMANTLE_VALEERA = 71067;
    public static final int DECKSTRING_HERO_DIAO_CHAN_VALEERA = 67522;
    public static final int DECKSTRING_HERO_NIGHTSLAYER_VALEERA = 64734;
    public static final int DECKSTRING_HERO_CAPN_VALEERA = 57755;
    public static final int DECKSTRING_HERO_GLADIATOR_VALEERA = 67846;
    public static final int DECKSTRING_HERO_WARSONG_REXXAR = 61597;
    public static final int DECKSTRING_HERO_NETHERWIND_JAINA = 71064;
    public static final int DECKSTRING_HERO_MAIEV_SHADOWSONG = 40195;
    public static final int DECKSTRING_HERO_TEN_STORM_THRALL = 71068;
    public static final int DECKSTRING_HERO_SHANDO_MALFURION = 57761;
    public static final int DECKSTRING_HERO_NEMESIS_GULDAN = 71069;
    public static final int DECKSTRING_HERO_SHADOW_GULDAN = 57763;
    public static final int DECKSTRING_HERO_NEMSY_NECROFIZZLE = 47817;
    public static final int DECKSTRING_HERO_ELISE_STARSEEKER = 56358;
    public static final int DECKSTRING_HERO_SYLVANAS_WINDRUNNER = 60335;
    public static final int DECKSTRING_HERO_WARCHIEF_THRALL = 57753;
    public static final int DECKSTRING_HERO_L_BU_GARROSH = 67521;
    public static final int DECKSTRING_HERO_CELESTE = 60157;
    public static final int DECKSTRING_HERO_ILLIDAN_THE_NAUGHTY = 79972;
    public static final int DECKSTRING_HERO_REVELER_KAELTHAS = 89931;
    public static final int DECKSTRING_HERO_LEEROY_JENKINS = 83395;
    public static final int DECKSTRING_HERO_PRINCE_ARTHAS = 46116;
    public static final int DECKSTRING_HERO_THE_THUNDER_KING = 55963;
    public static final int DECKSTRING_HERO_AGENT_SCABBS = 73743;
    public static final int DECKSTRING_HERO_SHADOW_TOUCHED_XYRELLA = 73741;
    public static final int DECKSTRING_HERO_SURVIVOR_XYRELLA = 71074;
    public static final int DECKSTRING_HERO_SHARDSEEKER_XYRELLA = 71075;
    public static final int DECKSTRING_HERO_KYRIAN_TYRANDE = 89937;
    public static final int DECKSTRING_HERO_IMPRESSIVE_TAMSIN = 73769;
    public static final int DECKSTRING_HERO_TAMSIN_TRIUMPHANT = 73771;
    public static final int DECKSTRING_HERO_SUMMONER_TAMSIN = 73770;
    public static final int DECKSTRING_HERO_TAVISH_STORMPIKE = 73772;
    public static final int DECKSTRING_HERO_ADMIRAL_LIADRIN = 83402;
    public static final int DECKSTRING_HERO_SHIPWRECKED_MAGNI = 83405;
    public static final int DECKSTRING_HERO_JAINA_PROUDMURGLE = 83830;
    public static final int DECKSTRING_HERO_MRRGILLIDAN = 83829;
    public static final int DECKSTRING_HERO_TAVISH_FOR_HIRE = 73773;
    public static final int DECKSTRING_HERO_GUFF_RUNETOTEM = 73763;
    public static final int DECKSTRING_HERO_ALLERIA_WINDRUNNER = 2826;
    public static final int DECKSTRING_HERO_GARONA_HALFORCEN = 84090;
    public static final int DECKSTRING_HERO_WINTERS_LITTLE_HELPER_NEMSY = 79969;
    public static final int DECKSTRING_HERO_BLACK_OX_REXXAR = 80100;
    public static final int DECKSTRING_HERO_ICE_LORD_MALFURION = 79974;
    public static final int DECKSTRING_HERO_GREATFATHER_WINTER_MAGNI = 79966;
    public static final int DECKSTRING_HERO_GREENCH_UTHER = 79970;
    public static final int DECKSTRING_HERO_VALEERA_THE_NICE = 79973;
    public static final int DECKSTRING_HERO_SNOWFLIPPER_REXXAR = 79971;
    public static final int DECKSTRING_HERO_FROST_FAIRY_JAINA = 79963;
    public static final int DECKSTRING_HERO_BARRENS_BRUKAN = 79957;
    public static final int DECKSTRING_HERO_ICE_LADY_TYRANDE = 79975;
    public static final int DECKSTRING_HERO_MOGUSHAN_GULDAN = 80102;
    public static final int DECKSTRING_HERO_RED_RIDING_HOOD_JAINA = 77253;
    public static final int DECKSTRING_HERO_PIRATE_KING_GARROSH = 77250;
    public static final int DECKSTRING_HERO_ROBIN_HOOD_REXXAR = 77247;
    public static final int DECKSTRING_HERO_FROG_PRINCE_THRALL = 77248;
    public static final int DECKSTRING_HERO_PRINCE_CHARMING_ANDUIN = 77251;
    public static final int DECKSTRING_HERO_WINTER_FURY_MALFURION = 77252;
    public static final int DECKSTRING_HERO_HOUSE_OF_RITUALS_GULDAN = 77254;
    public static final int DECKSTRING_HERO_ASCENDED_UTHER = 77249;
    public static final int DECKSTRING_HERO_EMBER_COURT_ILLIDAN = 77246;
    public static final int DECKSTRING_HERO_ZHUGE_LIANG_ANDUIN = 67523;
    public static final int DECKSTRING_HERO_ROASTER_MAGNI = 84146;
    public static final int DECKSTRING_HERO_STEEL_GUARDIAN_MALFURION = 78180;
    public static final int DECKSTRING_HERO_VANNDAR_STORMPIKE = 78174;
    public static final int DECKSTRING_HERO_INFERNAL_ARMOR_ILLIDAN = 78177;
    public static final int DECKSTRING_HERO_LUNARA = 50484;
    public static final int DECKSTRING_HERO_KELTHUZAD = 62772;
    public static final int DECKSTRING_HERO_SCHOLAR_JAINA = 61598;
    public static final int DECKSTRING_HERO_RAGNAROS = 74586;
    public static final int DECKSTRING_HERO_LADY_LIADRIN = 2827;
    public static final int DECKSTRING_HERO_TRAINEE_CARIEL = 79953;
    public static final int DECKSTRING_HERO_NORTHWATCH_CARIEL = 79954;
    public static final int DECKSTRING_HERO_STALWART_CARIEL = 79955;
    public static final int DECKSTRING_HERO_DUNGEONEER_CARIEL = 79956;
    public static final int DECKSTRING_HERO_FEL_COLOSSUS_GULDAN = 77314;
    public static final int DECKSTRING_HERO_IRON_HUNTER_REXXAR = 77315;
    public static final int DECKSTRING_HERO_TITANBLADE_VALEERA = 77316;
    public static final int DECKSTRING_HERO_FORGE_WROUGHT_GARROSH = 77317;
    public static final int DECKSTRING_HERO_ARCANE_SENTINEL_JAINA = 77318;
    public static final int DECKSTRING_HERO_STAR_ASCENDANT_UTHER = 77319;
    public static final int DECKSTRING_HERO_HOLY_LEVIATHAN_ANDUIN = 77320;
    public static final int DECKSTRING_HERO_MECHACONDUIT_THRALL = 77321;
    public static final int DECKSTRING_HERO_NAVIGATOR_KHADGAR = 83403;
    public static final int DECKSTRING_HERO_NIGHTBORNE_ARANNA = 83410;
    public static final int DECKSTRING_HERO_LOOTMASTER_TAVISH = 77030;
    public static final int DECKSTRING_HERO_QUEEN_AZSHARA = 82519;
    public static final int DECKSTRING_HERO_KALDOREI_VASHJ = 83411;
    public static final int DECKSTRING_HERO_LADY_VASHJ = 60673;
    public static final int DECKSTRING_HERO_BARONESS_VASHJ = 89932;
    public static final int DECKSTRING_HERO_NAGA_SYLVANAS = 83409;
    public static final int DECKSTRING_HERO_EDWIN_VANCLEEF = 78586;
    public static final int DECKSTRING_HERO_GARROSH_THE_CHAINED = 89934;
    public static final int DECKSTRING_HERO_GARROSH_THE_WILD = 80190;
    public static final int DECKSTRING_HERO_ARANNA_STARSEEKER = 62491;
    public static final int DECKSTRING_HERO_SONGSTRESS_ARANNA = 89939;
    public static final int DECKSTRING_HERO_FIREFLOWER_LUNARA = 84153;
    public static final int DECKSTRING_HERO_JUGGLER_MORGL = 84151;
    public static final int DECKSTRING_HERO_FAUNA_FRIEND_GUFF = 73766;
    public static final int DECKSTRING_HERO_FANGBOUND_GUFF = 73765;
    public static final int DECKSTRING_HERO_SPELUNKER_GUFF = 73764;
    public static final int DECKSTRING_HERO_DEEPSEA_MORGL = 83407;
    public static final int DECKSTRING_HERO_ETERNAL_MEDIVH = 84094;
    public static final int DECKSTRING_HERO_SEA_DRYAD_LUNARA = 83406;
    public static final int DECKSTRING_HERO_KING_RASTAKHAN = 53237;
    public static final int DECKSTRING_HERO_BUTLER_ANDUIN = 84096;
    public static final int DECKSTRING_HERO_ELEMENTALIST_DAWNGRASP = 79951;
    public static final int DECKSTRING_HERO_PYROMANCER_DAWNGRASP = 79952;
    public static final int DECKSTRING_HERO_RECRUIT_ROKARA = 71072;
    public static final int DECKSTRING_HERO_MADAME_LAZUL = 54816;
    public static final int DECKSTRING_HERO_MECHA_JARAXXUS = 51834;
    public static final int DECKSTRING_HERO_CHEF_SCABBS = 73742;
    public static final int DECKSTRING_HERO_DAME_HAZELBARK = 60375;
    public static final int DECKSTRING_HERO_MORGL_THE_ORACLE = 40183;
    public static final int DECKSTRING_HERO_HAMUUL_RUNETOTEM = 69988;
    public static final int DECKSTRING_HERO_APPRENTICE_DAWNGRASP = 79949;
    public static final int DECKSTRING_HERO_EXPLORER_DAWNGRASP = 79950;
    public static final int DECKSTRING_HERO_RIGHTEOUS_INFERNO_UTHER = 72729;
    public static final int DECKSTRING_HERO_TORCHBEARER_TYRANDE = 84145;
    public static final int DECKSTRING_HERO_WOLFRIDER_THRALL = 64850;
    public static final int DECKSTRING_HERO_XUEN = 80095;
    public static final int DECKSTRING_HERO_ARDENWEALD_LUNARA = 93491;
    public static final int DECKSTRING_HERO_CHERRY_BLOSSOM_LUNARA = 80187;
    public static final int DECKSTRING_HERO_FLAMEWALKER_REXXAR = 73710;
    public static final int DECKSTRING_HERO_FIREFANG_REXXAR = 71080;
    public static final int DECKSTRING_HERO_ROKARA_OF_THE_HORDE = 71073;
    public static final int DECKSTRING_HERO_FESTIVAL_JAINA = 80188;
    public static final int DECKSTRING_HERO_EMERALD_MALFURION = 71328;
    public static final int DECKSTRING_HERO_DRAGONSTALKER_REXXAR = 71063;
    public static final int DECKSTRING_HERO_SHADOWMOON_GULDAN = 71324;
    public static final int DECKSTRING_HERO_JUDGMENT_UTHER = 71065;
    public static final int DECKSTRING_HERO_FROSTWOLF_THRALL = 71058;
    public static final int DECKSTRING_HERO_TRANSCENDENCE_ANDUIN = 71066;
    public static final int DECKSTRING_HERO_YOUNG_ROKARA = 71071;
    public static final int DECKSTRING_HERO_GARROSH_OF_WRATH = 71070;
    public static final int DECKSTRING_HERO_SKULLBEARER_ILLIDAN = 71331;
    public static final int DECKSTRING_HERO_LIGHTWEAVER_XYRELLA = 71076;
    public static final int DECKSTRING_HERO_INITIATE_KURTRUS = 71077;
    public static final int DECKSTRING_HERO_INVESTIGATOR_SCABBS = 73744;
    public static final int DECKSTRING_HERO_VENERABLE_BRUKAN = 79959;
    public static final int DECKSTRING_HERO_SANGUINE_SYLVANAS = 89942;
    public static final int DECKSTRING_HERO_UNDERCOVER_SCABBS = 73745;
    public static final int DECKSTRING_HERO_SNOWMAN_THRALL = 79976;
    public static final int DECKSTRING_HERO_MURRAGNAROS = 83832;
    public static final int DECKSTRING_HERO_VENTHYR_LIADRIN = 89938;
    public static final int DECKSTRING_HERO_THRALL_SON_OF_DUROTAN = 64848;
    public static final int DECKSTRING_HERO_SUSPECT_MAIEV = 89941;
    public static final int DECKSTRING_HERO_MARINER_MAIEV = 83401;
    public static final int DECKSTRING_HERO_FELFIREWORK_ARANNA = 84150;
    public static final int DECKSTRING_HERO_LITTLE_LION_ANDUIN = 80182;
    public static final int DECKSTRING_HERO_GARDEN_PARTY_VALEERA = 80183;
    public static final int DECKSTRING_HERO_KING_ANDUIN = 57767;
    public static final int DECKSTRING_HERO_DENWATCHER_REXXAR = 80191;
    public static final int DECKSTRING_HERO_JADE_SERPENT_THRALL = 80098;
    public static final int DECKSTRING_HERO_VENDOR_MAIEV = 84147;
    public static final int DECKSTRING_HERO_KUL_TIRAN_JAINA = 64847;
    public static final int DECKSTRING_HERO_ALTERAC_THRALL = 64849;
    public static final int DECKSTRING_HERO_HATCHER_GULDAN = 80189;
    public static final int DECKSTRING_HERO_ARCANIST_JAINA = 64844;
    public static final int DECKSTRING_HERO_CENARION_MALFURION = 64698;
    public static final int DECKSTRING_HERO_DEADMINES_BRUKAN = 79960;
    public static final int DECKSTRING_HERO_DEFIANT_ROKARA = 73740;
    public static final int DECKSTRING_HERO_DIVER_NEMSY = 83404;
    public static final int DECKSTRING_HERO_DUNGEONEER_BRUKAN = 79958;
    public static final int DECKSTRING_HERO_EARTHFURY_THRALL = 64736;
    public static final int DECKSTRING_HERO_FEAST_NEMSY = 84095;
    public static final int DECKSTRING_HERO_FELHEART_GULDAN = 64738;
    public static final int DECKSTRING_HERO_FIRE_GLAIVE_LIADRIN = 84152;
    public static final int DECKSTRING_HERO_FLAMESHOT_SYLVANAS = 84155;
    public static final int DECKSTRING_HERO_GARROSH_OF_MIGHT = 64739;
    public static final int DECKSTRING_HERO_GUFF_MURTOTEM = 83831;
    public static final int DECKSTRING_HERO_HANDMAIDEN_TYRANDE = 83408;
    public static final int DECKSTRING_HERO_ILLHOOF_ILLIDAN = 84097;
    public static final int DECKSTRING_HERO_KAELTHAS_SUNSTRIDER = 84141;
    public static final int DECKSTRING_HERO_KELTHUZAD_THE_INEVITABLE = 93490;
    public static final int DECKSTRING_HERO_LADY_KATRANA_PRESTOR = 71723;
    public static final int DECKSTRING_HERO_MAGNI_BRONZEBEARD = 2828;
    public static final int DECKSTRING_HERO_MEDIVH = 2829;
    public static final int DECKSTRING_HERO_MORGL_HOLMES = 89933;
    public static final int DECKSTRING_HERO_PRINCE_RENATHAL = 89927;
    public static final int DECKSTRING_HERO_SABERTENDER_ILLIDAN = 80185;
    public static final int DECKSTRING_HERO_SCHOLOMANCE_TAMSIN = 73768;
    public static final int DECKSTRING_HERO_SCULLERY_NEMSY = 89935;
    public static final int DECKSTRING_HERO_SI7_ANDUIN = 67710;
    public static final int DECKSTRING_HERO_SIRE_DENATHRIUS = 84156;
    public static final int DECKSTRING_HERO_SIR_ANNOY_O = 53187;
    public static final int DECKSTRING_HERO_SIR_FINLEY_MRRGGLTON = 83826;
    public static final int DECKSTRING_HERO_SNIPER_TAVISH = 79930;
    public static final int DECKSTRING_HERO_SPARKSPINNER_NEMSY = 84154;
    public static final int DECKSTRING_HERO_THRALL = 1066;
    public static final int DECKSTRING_HERO_UTHER_LAWBRINGER = 64732;
    public static final int DECKSTRING_HERO_YREL = 72682;

    /**
     * Holds a BranoBexApplication mode constant. A decoded deck only ever gets WILD or STANDARD
     * here, while createFromDeckEntry copies whatever mode the entry holds.
     */
    private int gameMode;
    /**
     * A class name such as "Druid" or "Demonhunter". It must be one of the ten strings in
     * convertToDeckStringHero, or toString throws.
     */
    private String hero;
    /**
     * Card ids joined by ';', with one entry per copy. A decoded pair of the same card shows up as
     * two adjacent entries. An entry with no current deck holds "".
     */
    private String cards;

    /**
     * Parses the decoded bytes in strict order, and any out-of-range value throws
     * IllegalStateException. For example, the value stream 0, 1, 2, 1, 7, 1, 100, 1, 200, 0 gives
     * Standard mode, hero 7 mapped to "Warrior", card 100 once and card 200 twice. It yields three
     * card entries, each passed through CardManager.
     */
    public static DeckString createFromBase64(String deckString) {
        Timber.d("Deckstring: %s", deckString);

        DeckString result = new DeckString();

        // NO_WRAP matches the flag used by toString for encoding, so codes produced here decode
        // back without line-break handling.
        ByteBuffer in = ByteBuffer.wrap(Base64.decode(deckString, Base64.NO_WRAP));

        // The code must begin with a zero byte. It is read as a single raw byte with get(), not as
        // a VarInt. An empty input fails here, because get() on an empty buffer throws
        // BufferUnderflowException.
        if (in.get() != 0) {
            throw new IllegalStateException("Invalid deckstring");
        }

        if (VarInt.getVarInt(in) != DECKSTRING_VERSION) {
            throw new IllegalStateException("Unsupported deckstring version");
        }

        // The raw format number is kept so that it can be checked against the two known values
        // before it is converted. Any other number is rejected rather than defaulting to Standard,
        // which the converter alone would do.
        int format = VarInt.getVarInt(in);

        if (format != DECKSTRING_FORMAT_WILD && format != DECKSTRING_FORMAT_STANDARD) {
            throw new IllegalStateException("Unsupported game mode in deckstring");
        }

        result.gameMode = convertFromDeckStringGameMode(format);

        // The hero count is checked against the bytes left so that a corrupt count cannot size a
        // huge array. For example, a count of 1000 with 12 bytes remaining is rejected, and so is
        // a count of zero or less.
        int numHeroes = VarInt.getVarInt(in);

        if (numHeroes < 1 || numHeroes > in.remaining()) {
            throw new IllegalStateException("Invalid deckstring");
        }

        int[] heroes = new int[numHeroes];

        // Every hero id is read so that the buffer moves past the whole list, even though only the
        // first id is used afterwards.
        for (int i = 0; i < numHeroes; i++) {
            heroes[i] = VarInt.getVarInt(in);
        }

        // Only the first hero decides the class. An id missing from convertFromDeckStringHero
        // throws "Invalid hero" here, before any card is read.
        result.hero = convertFromDeckStringHero(heroes[0]);

        // 30 is only the starting capacity. The list grows as needed, and nothing checks the total
        // card count.
        ArrayList<Integer> cardDbIds = new ArrayList<>(30);

        // The three groups always come in this order. Group 1 lists cards held once, group 2 lists
        // cards held twice, and group 3 lists each card followed by its own copy count. All three
        // group sizes must be present, even when a size is zero.
        for (int i = 1; i <= 3; i++) {
            int groupSize = VarInt.getVarInt(in);

            // Like the hero count, a group size larger than the remaining bytes cannot be valid
            // and is rejected. A size of 0 skips the group.
            if (groupSize < 0 || groupSize > in.remaining()) {
                throw new IllegalStateException("Invalid deckstring");
            }

            for (int j = 0; j < groupSize; j++) {
                int cardDbId = VarInt.getVarInt(in);

                // Inside group i the copy count is implied by i for groups 1 and 2. For group 3 it
                // is the next value after the id, so a group-3 entry reads two values, for example
                // id 300 followed by count 3.
                int copies = i == 1 || i == 2 ? i : VarInt.getVarInt(in);

                // A negative count is rejected, but a count of 0 passes and nCopies then adds
                // nothing, so that card simply vanishes from the result.
                if (copies < 0) {
                    throw new IllegalStateException("Invalid deckstring");
                }

                // Each copy is added as its own list element. Card 200 with two copies becomes
                // [200, 200], and every element is translated separately afterwards.
                cardDbIds.addAll(Collections.nCopies(copies, cardDbId));
            }
        }

        // The order of ids, group 1 first and then groups 2 and 3, becomes the order of the
        // ';'-joined card ids stored in cards.
        result.cards = convertFromDeckStringCards(cardDbIds);

        return result;
    }

    /**
     * Builds a DeckString from a saved deck entry without any Base64 step. The result can be
     * passed to toString to produce a code.
     */
    public static DeckString createFromDeckEntry(DeckEntry deckEntry) {
        DeckString result = new DeckString();
        result.gameMode = deckEntry.getGameMode();
        result.hero = deckEntry.getHeroClass();

        // getCurrentDeck returns an optional value. When the entry has no current deck, cards
        // becomes "", which convertToDeckStringCards turns into an empty multiset, so both card
        // groups encode with size 0.
        Deck deck = deckEntry.getCurrentDeck().orNull();
        result.cards = deck == null ? "" : deck.getCards();

        return result;
    }

    /**
     * Writes the same layout that createFromBase64 reads. It always writes exactly one hero, and
     * cards go into groups 1 and 2 by how many times they appear. It throws IllegalStateException
     * for a class name it does not know, and the IOException comes from the VarInt calls inside
     * the stream block.
     */
    public static String toString(DeckString deckString) throws IOException {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // This is the leading value that the decoder reads back with get() and requires to be
            // zero.
            VarInt.putVarInt(0, out);
            VarInt.putVarInt(DECKSTRING_VERSION, out);
            VarInt.putVarInt(convertToDeckStringGameMode(deckString.gameMode), out);
            // The hero count is fixed at 1 because a DeckString holds a single class name.
            VarInt.putVarInt(1, out);
            VarInt.putVarInt(convertToDeckStringHero(deckString.hero), out);

            // Counts copies per database id, so "A;A;B" becomes A twice and B once. Those counts
            // decide which group each card lands in.
            Multiset<Integer> cards = convertToDeckStringCards(deckString.cards);

            // CountPredicate keeps only ids with exactly one copy for group 1, and the next line
            // keeps ids with exactly two copies for group 2. The filtered views are read straight
            // away by addCards while the multiset is still unchanged.
            addCards(Iterables.filter(cards.elementSet(), new CountPredicate(cards, 1)), out);
            addCards(Iterables.filter(cards.elementSet(), new CountPredicate(cards, 2)), out);

            // This zero is the size of the third group, which is written empty. It keeps the
            // three-group layout the decoder expects.
            VarInt.putVarInt(0, out);
            // NO_WRAP keeps the code on one line without a trailing newline, matching the flag
            // used when decoding.
            final String encoded = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            Timber.d("Encoded Deckstring: %s", encoded);
            return encoded;
        }
    }

    /**
     * The filtered iterable has no size of its own, so it is copied into a list first. The group
     * size must be written before the ids, and the decoder needs it to know how many ids follow.
     * Copy counts are not written here, because groups 1 and 2 imply them.
     */
    private static void addCards(Iterable<Integer> cards, ByteArrayOutputStream out) throws IOException {
        ArrayList<Integer> cardsList = Lists.newArrayList(cards);
        VarInt.putVarInt(cardsList.size(), out);

        for (int cardDbId : cardsList) {
            VarInt.putVarInt(cardDbId, out);
        }
    }

    // Wild maps to the wild format, every other mode to standard
    private static int convertToDeckStringGameMode(int deckEntryGameMode) {
        // Combined with convertFromDeckStringGameMode, only WILD and STANDARD survive a round
        // trip. Any other mode constant is encoded as format 2 and decodes back as STANDARD.
        return deckEntryGameMode != BranoBexApplication.WILD ? DECKSTRING_FORMAT_STANDARD : DECKSTRING_FORMAT_WILD;
    }

    /**
     * Each class name maps to a single base hero id, so a deck decoded from any alternative hero
     * for a class is re-encoded with that class's base id. The match is exact and case-sensitive,
     * for example "Demonhunter" but not "DemonHunter". A null name makes the String switch throw
     * NullPointerException.
     */
    private static int convertToDeckStringHero(String deckEntryHero) {
        switch (deckEntryHero) {
            case "Demonhunter":
                return DECKSTRING_HERO_ILLIDAN_STORMRAGE;
            case "Druid":
                return DECKSTRING_HERO_MALFURION_STORMRAGE;
            case "Hunter":
                return DECKSTRING_HERO_REXXAR;
            case "Mage":
                return DECKSTRING_HERO_JAINA_PROUDMOORE;
            case "Paladin":
                return DECKSTRING_HERO_UTHER_LIGHTBRINGER;
            case "Priest":
                return DECKSTRING_HERO_ANDUIN_WRYNN;
            case "Rogue":
                return DECKSTRING_HERO_VALEERA_SANGUINAR;
            case "Shaman":
                return DECKSTRING_HERO_THRALL;
            case "Warlock":
                return DECKSTRING_HERO_GULDAN;
            case "Warrior":
                return DECKSTRING_HERO_GARROSH_HELLSCREAM;
            default:
                // An unknown class name aborts the whole encoding, and toString then throws
                // instead of returning a partial code.
                throw new IllegalStateException("Invalid hero");
        }
    }

    // The wild format maps to Wild, every other format to Standard
    private static int convertFromDeckStringGameMode(int format) {
        // Only DECKSTRING_FORMAT_WILD yields WILD. createFromBase64 has already rejected every
        // format except 1 and 2, so in practice format 2 is the only other input.
        return format != DECKSTRING_FORMAT_WILD ? BranoBexApplication.STANDARD : BranoBexApplication.WILD;
    }

    /**
     * Groups every known hero id by class, and each case group returns that class's name. Ids may
     * be listed in any order within a group, but each id can appear in only one case, since Java
     * forbids duplicate case labels. For example, 274 and 50484 both return "Druid".
     */
    private static String convertFromDeckStringHero(int hero) {
        switch (hero) {
            case DECKSTRING_HERO_MALFURION_STORMRAGE:
            case DECKSTRING_HERO_LUNARA:
            case DECKSTRING_HERO_ELISE_STARSEEKER:
            case DECKSTRING_HERO_SHANDO_MALFURION:
            case DECKSTRING_HERO_DAME_HAZELBARK:
            case DECKSTRING_HERO_HAMUUL_RUNETOTEM:
            case DECKSTRING_HERO_STORMS_RAGE_MALFURION:
            case DECKSTRING_HERO_EMERALD_MALFURION:
            case DECKSTRING_HERO_GUFF_RUNETOTEM:
            case DECKSTRING_HERO_SPELUNKER_GUFF:
            case DECKSTRING_HERO_FANGBOUND_GUFF:
            case DECKSTRING_HERO_FAUNA_FRIEND_GUFF:
            case DECKSTRING_HERO_WINTER_FURY_MALFURION:
            case DECKSTRING_HERO_STEEL_GUARDIAN_MALFURION:
            case DECKSTRING_HERO_ICE_LORD_MALFURION:
            case DECKSTRING_HERO_XUEN:
            case DECKSTRING_HERO_CHERRY_BLOSSOM_LUNARA:
            case DECKSTRING_HERO_AMBASSADOR_FAELIN:
            case DECKSTRING_HERO_SEA_DRYAD_LUNARA:
            case DECKSTRING_HERO_GUFF_MURTOTEM:
            case DECKSTRING_HERO_FIREFLOWER_LUNARA:
            case DECKSTRING_HERO_ARDENWEALD_LUNARA:
            case DECKSTRING_HERO_CENARION_MALFURION:
            case DECKSTRING_HERO_DRUID_OF_THE_FLAME_MALFURION:
                return "Druid";
            case DECKSTRING_HERO_REXXAR:
            case DECKSTRING_HERO_WANDERER_REXXAR:
            case DECKSTRING_HERO_SYLVANAS_WINDRUNNER:
            case DECKSTRING_HERO_DRAGONSTALKER_REXXAR:
            case DECKSTRING_HERO_FIREFANG_REXXAR:
            case DECKSTRING_HERO_TAVISH_STORMPIKE:
            case DECKSTRING_HERO_TAVISH_FOR_HIRE:
            case DECKSTRING_HERO_LOOTMASTER_TAVISH:
            case DECKSTRING_HERO_ROBIN_HOOD_REXXAR:
            case DECKSTRING_HERO_IRON_HUNTER_REXXAR:
            case DECKSTRING_HERO_SNIPER_TAVISH:
            case DECKSTRING_HERO_SNOWFLIPPER_REXXAR:
            case DECKSTRING_HERO_BLACK_OX_REXXAR:
            case DECKSTRING_HERO_DENWATCHER_REXXAR:
            case DECKSTRING_HERO_NAGA_SYLVANAS:
            case DECKSTRING_HERO_FLAMESHOT_SYLVANAS:
            case DECKSTRING_HERO_SANGUINE_SYLVANAS:
            case DECKSTRING_HERO_ALLERIA_WINDRUNNER:
            case DECKSTRING_HERO_WARSONG_REXXAR:
            case DECKSTRING_HERO_GIANTSTALKER_REXXAR:
            case DECKSTRING_HERO_FLAMEWALKER_REXXAR:
                return "Hunter";
            case DECKSTRING_HERO_JAINA_PROUDMOORE:
            case DECKSTRING_HERO_KHADGAR:
            case DECKSTRING_HERO_FIRE_MAGE_JAINA:
            case DECKSTRING_HERO_CELESTE:
            case DECKSTRING_HERO_KELTHUZAD:
            case DECKSTRING_HERO_NETHERWIND_JAINA:
            case DECKSTRING_HERO_LADY_KATRANA_PRESTOR:
            case DECKSTRING_HERO_RED_RIDING_HOOD_JAINA:
            case DECKSTRING_HERO_ARCANE_SENTINEL_JAINA:
            case DECKSTRING_HERO_APPRENTICE_DAWNGRASP:
            case DECKSTRING_HERO_EXPLORER_DAWNGRASP:
            case DECKSTRING_HERO_ELEMENTALIST_DAWNGRASP:
            case DECKSTRING_HERO_PYROMANCER_DAWNGRASP:
            case DECKSTRING_HERO_FROST_FAIRY_JAINA:
            case DECKSTRING_HERO_RED_CRANE_JAINA:
            case DECKSTRING_HERO_FESTIVAL_JAINA:
            case DECKSTRING_HERO_QUEEN_AZSHARA:
            case DECKSTRING_HERO_NAVIGATOR_KHADGAR:
            case DECKSTRING_HERO_JAINA_PROUDMURGLE:
            case DECKSTRING_HERO_ETERNAL_MEDIVH:
            case DECKSTRING_HERO_KAELTHAS_SUNSTRIDER:
            case DECKSTRING_HERO_REVELER_KAELTHAS:
            case DECKSTRING_HERO_KELTHUZAD_THE_INEVITABLE:
            case DECKSTRING_HERO_MEDIVH:
            case DECKSTRING_HERO_SCHOLAR_JAINA:
            case DECKSTRING_HERO_ARCANIST_JAINA:
            case DECKSTRING_HERO_APPRENTICE_JAINA:
            case DECKSTRING_HERO_ARCHMAGE_JAINA:
            case DECKSTRING_HERO_KUL_TIRAN_JAINA:
                return "Mage";
            case DECKSTRING_HERO_UTHER_LIGHTBRINGER:
            case DECKSTRING_HERO_PRINCE_ARTHAS:
            case DECKSTRING_HERO_SIR_ANNOY_O:
            case DECKSTRING_HERO_LIGHTFORGED_UTHER:
            case DECKSTRING_HERO_HORSEMAN_UTHER:
            case DECKSTRING_HERO_GUAN_YU_UTHER:
            case DECKSTRING_HERO_JUDGMENT_UTHER:
            case DECKSTRING_HERO_YREL:
            case DECKSTRING_HERO_RIGHTEOUS_INFERNO_UTHER:
            case DECKSTRING_HERO_ASCENDED_UTHER:
            case DECKSTRING_HERO_STAR_ASCENDANT_UTHER:
            case DECKSTRING_HERO_TRAINEE_CARIEL:
            case DECKSTRING_HERO_NORTHWATCH_CARIEL:
            case DECKSTRING_HERO_STALWART_CARIEL:
            case DECKSTRING_HERO_DUNGEONEER_CARIEL:
            case DECKSTRING_HERO_GREENCH_UTHER:
            case DECKSTRING_HERO_LEEROY_JENKINS:
            case DECKSTRING_HERO_ADMIRAL_LIADRIN:
            case DECKSTRING_HERO_SIR_FINLEY_MRRGGLTON:
            case DECKSTRING_HERO_FIRE_GLAIVE_LIADRIN:
            case DECKSTRING_HERO_VENTHYR_LIADRIN:
            case DECKSTRING_HERO_LADY_LIADRIN:
            case DECKSTRING_HERO_SECOND_WAR_UTHER:
            case DECKSTRING_HERO_UTHER_LAWBRINGER:
                return "Paladin";
            case DECKSTRING_HERO_ANDUIN_WRYNN:
            case DECKSTRING_HERO_TYRANDE_WHISPERWIND:
            case DECKSTRING_HERO_MADAME_LAZUL:
            case DECKSTRING_HERO_KING_ANDUIN:
            case DECKSTRING_HERO_SI7_ANDUIN:
            case DECKSTRING_HERO_TRANSCENDENCE_ANDUIN:
            case DECKSTRING_HERO_SURVIVOR_XYRELLA:
            case DECKSTRING_HERO_SHARDSEEKER_XYRELLA:
            case DECKSTRING_HERO_LIGHTWEAVER_XYRELLA:
            case DECKSTRING_HERO_PRINCE_CHARMING_ANDUIN:
            case DECKSTRING_HERO_HOLY_LEVIATHAN_ANDUIN:
            case DECKSTRING_HERO_ICE_LADY_TYRANDE:
            case DECKSTRING_HERO_LITTLE_LION_ANDUIN:
            case DECKSTRING_HERO_HANDMAIDEN_TYRANDE:
            case DECKSTRING_HERO_BUTLER_ANDUIN:
            case DECKSTRING_HERO_TORCHBEARER_TYRANDE:
            case DECKSTRING_HERO_KYRIAN_TYRANDE:
            case DECKSTRING_HERO_ANDUIN_OF_PROPHECY:
            case DECKSTRING_HERO_ZHUGE_LIANG_ANDUIN:
            case DECKSTRING_HERO_SHADOW_TOUCHED_XYRELLA:
                return "Priest";
            case DECKSTRING_HERO_VALEERA_SANGUINAR:
            case DECKSTRING_HERO_MAIEV_SHADOWSONG:
            case DECKSTRING_HERO_CAPN_VALEERA:
            case DECKSTRING_HERO_GLADIATOR_VALEERA:
            case DECKSTRING_HERO_DEATHMANTLE_VALEERA:
            case DECKSTRING_HERO_TITANBLADE_VALEERA:
            case DECKSTRING_HERO_EDWIN_VANCLEEF:
            case DECKSTRING_HERO_VALEERA_THE_NICE:
            case DECKSTRING_HERO_GARDEN_PARTY_VALEERA:
            case DECKSTRING_HERO_MARINER_MAIEV:
            case DECKSTRING_HERO_GARONA_HALFORCEN:
            case DECKSTRING_HERO_VENDOR_MAIEV:
            case DECKSTRING_HERO_SUSPECT_MAIEV:
            case DECKSTRING_HERO_NIGHTSLAYER_VALEERA:
            case DECKSTRING_HERO_DIAO_CHAN_VALEERA:
            case DECKSTRING_HERO_CHEF_SCABBS:
            case DECKSTRING_HERO_AGENT_SCABBS:
            case DECKSTRING_HERO_INVESTIGATOR_SCABBS:
            case DECKSTRING_HERO_UNDERCOVER_SCABBS:
                return "Rogue";
            case DECKSTRING_HERO_GULDAN:
            case DECKSTRING_HERO_NEMSY_NECROFIZZLE:
            case DECKSTRING_HERO_MECHA_JARAXXUS:
            case DECKSTRING_HERO_SHADOW_GULDAN:
            case DECKSTRING_HERO_NZOTH:
            case DECKSTRING_HERO_NEMESIS_GULDAN:
            case DECKSTRING_HERO_SHADOWMOON_GULDAN:
            case DECKSTRING_HERO_SCHOLOMANCE_TAMSIN:
            case DECKSTRING_HERO_IMPRESSIVE_TAMSIN:
            case DECKSTRING_HERO_SUMMONER_TAMSIN:
            case DECKSTRING_HERO_TAMSIN_TRIUMPHANT:
            case DECKSTRING_HERO_HOUSE_OF_RITUALS_GULDAN:
            case DECKSTRING_HERO_FEL_COLOSSUS_GULDAN:
            case DECKSTRING_HERO_WINTERS_LITTLE_HELPER_NEMSY:
            case DECKSTRING_HERO_MOGUSHAN_GULDAN:
            case DECKSTRING_HERO_HATCHER_GULDAN:
            case DECKSTRING_HERO_DIVER_NEMSY:
            case DECKSTRING_HERO_FEAST_NEMSY:
            case DECKSTRING_HERO_SPARKSPINNER_NEMSY:
            case DECKSTRING_HERO_SCULLERY_NEMSY:
            case DECKSTRING_HERO_FELHEART_GULDAN:
                return "Warlock";
            case DECKSTRING_HERO_GARROSH_HELLSCREAM:
            case DECKSTRING_HERO_CORRUPT_GARROSH:
            case DECKSTRING_HERO_DEATHWING:
            case DECKSTRING_HERO_ANNHYLDE:
            case DECKSTRING_HERO_GARROSH_OF_WRATH:
            case DECKSTRING_HERO_YOUNG_ROKARA:
            case DECKSTRING_HERO_RECRUIT_ROKARA:
            case DECKSTRING_HERO_ROKARA_OF_THE_HORDE:
            case DECKSTRING_HERO_PIRATE_KING_GARROSH:
            case DECKSTRING_HERO_FORGE_WROUGHT_GARROSH:
            case DECKSTRING_HERO_VANNDAR_STORMPIKE:
            case DECKSTRING_HERO_GREATFATHER_WINTER_MAGNI:
            case DECKSTRING_HERO_GARROSH_THE_WILD:
            case DECKSTRING_HERO_SHIPWRECKED_MAGNI:
            case DECKSTRING_HERO_ROASTER_MAGNI:
            case DECKSTRING_HERO_SIRE_DENATHRIUS:
            case DECKSTRING_HERO_PRINCE_RENATHAL:
            case DECKSTRING_HERO_GARROSH_THE_CHAINED:
            case DECKSTRING_HERO_MAGNI_BRONZEBEARD:
            case DECKSTRING_HERO_NAGRAND_GARROSH:
            case DECKSTRING_HERO_GARROSH_OF_MIGHT:
            case DECKSTRING_HERO_L_BU_GARROSH:
            case DECKSTRING_HERO_DEFIANT_ROKARA:
                return "Warrior";
            case DECKSTRING_HERO_THRALL:
            case DECKSTRING_HERO_MORGL_THE_ORACLE:
            case DECKSTRING_HERO_KING_RASTAKHAN:
            case DECKSTRING_HERO_THE_THUNDER_KING:
            case DECKSTRING_HERO_WARCHIEF_THRALL:
            case DECKSTRING_HERO_LADY_VASHJ:
            case DECKSTRING_HERO_EARTHFURY_THRALL:
            case DECKSTRING_HERO_FROSTWOLF_THRALL:
            case DECKSTRING_HERO_TEN_STORM_THRALL:
            case DECKSTRING_HERO_RAGNAROS:
            case DECKSTRING_HERO_FROG_PRINCE_THRALL:
            case DECKSTRING_HERO_MECHACONDUIT_THRALL:
            case DECKSTRING_HERO_BARRENS_BRUKAN:
            case DECKSTRING_HERO_DUNGEONEER_BRUKAN:
            case DECKSTRING_HERO_VENERABLE_BRUKAN:
            case DECKSTRING_HERO_DEADMINES_BRUKAN:
            case DECKSTRING_HERO_SNOWMAN_THRALL:
            case DECKSTRING_HERO_JADE_SERPENT_THRALL:
            case DECKSTRING_HERO_DEEPSEA_MORGL:
            case DECKSTRING_HERO_KALDOREI_VASHJ:
            case DECKSTRING_HERO_MURRAGNAROS:
            case DECKSTRING_HERO_JUGGLER_MORGL:
            case DECKSTRING_HERO_BARONESS_VASHJ:
            case DECKSTRING_HERO_MORGL_HOLMES:
            case DECKSTRING_HERO_THRALL_SON_OF_DUROTAN:
            case DECKSTRING_HERO_ALTERAC_THRALL:
            case DECKSTRING_HERO_WOLFRIDER_THRALL:
                return "Shaman";
            case DECKSTRING_HERO_ILLIDAN_STORMRAGE:
            case DECKSTRING_HERO_DEMONIC_ILLIDAN:
            case DECKSTRING_HERO_ARANNA_STARSEEKER:
            case DECKSTRING_HERO_FELRAVAGER_ILLIDAN:
            case DECKSTRING_HERO_INITIATE_KURTRUS:
            case DECKSTRING_HERO_ADEPT_KURTRUS:
            case DECKSTRING_HERO_TRAINER_KURTRUS:
            case DECKSTRING_HERO_SKULLBEARER_ILLIDAN:
            case DECKSTRING_HERO_EMBER_COURT_ILLIDAN:
            case DECKSTRING_HERO_INFERNAL_ARMOR_ILLIDAN:
            case DECKSTRING_HERO_ILLIDAN_THE_NAUGHTY:
            case DECKSTRING_HERO_SHA_ILLIDAN:
            case DECKSTRING_HERO_SABERTENDER_ILLIDAN:
            case DECKSTRING_HERO_NIGHTBORNE_ARANNA:
            case DECKSTRING_HERO_MRRGILLIDAN:
            case DECKSTRING_HERO_ILLHOOF_ILLIDAN:
            case DECKSTRING_HERO_FELFIREWORK_ARANNA:
            case DECKSTRING_HERO_SONGSTRESS_ARANNA:
            case DECKSTRING_HERO_DEMONBANE_ILLIDAN:
            case DECKSTRING_HERO_VENGEANT_KURTRUS:
                return "Demonhunter";
            // An id that is absent from every case group stops decoding with an exception, so
            // createFromBase64 never returns a DeckString with a null or unknown hero.
            default:
                throw new IllegalStateException("Invalid hero");
        }
    }

    /**
     * Turns the ';'-joined card ids into database ids with their copy counts. omitEmptyStrings
     * makes "" yield no cards and makes "A;;B" yield just A and B. Each id is looked up through
     * CardManager, so a card id it cannot resolve fails during this lookup.
     */
    private static Multiset<Integer> convertToDeckStringCards(String deckEntryCards) {
        final CardManager cardManager = CardManager.getInstance(null);
        // Lists.newArrayList forces the lazy transform to run right away, so every lookup happens
        // here once, rather than each time the cards are iterated.
        ArrayList<Integer> cards = Lists.newArrayList(Iterables.transform(Splitter.on(';').omitEmptyStrings().split(deckEntryCards), new Function<String, Integer>() {
            @Override
            public Integer apply(String cardId) {
                return cardManager.getCard(cardId).getDbfId();
            }
        }));

        Collections.sort(cards);

        // The multiset keeps each database id once with its count, so the list [5, 5, 9] holds 5
        // twice and 9 once. toString then reads those counts through CountPredicate.
        return HashMultiset.create(cards);
    }

    /**
     * The reverse of convertToDeckStringCards. Each database id, repeats included, is mapped to
     * its card id and joined with ';', so [5, 5, 9] becomes "X;X;Y" for the matching card ids, and
     * an empty list gives "".
     */
    private static String convertFromDeckStringCards(ArrayList<Integer> cards) {
        final CardManager cardManager = CardManager.getInstance(null);
        // The transform is lazy, and join walks it once, so each lookup runs a single time while
        // the string is being built.
        return Joiner.on(';').join(Iterables.transform(cards, new Function<Integer, String>() {
            @Override
            public String apply(Integer dbId) {
                return cardManager.getCard(dbId).getId();
            }
        }));
    }

    /**
     * Returns WILD or STANDARD for a decoded deck, or the entry's own mode when the instance came
     * from createFromDeckEntry.
     */
    public int getGameMode() {
        return gameMode;
    }

    public String getHero() {
        return hero;
    }

    /**
     * Returns the ';'-joined card ids, with one entry per copy, or "" for an entry that had no
     * current deck.
     */
    public String getCards() {
        return cards;
    }

    /**
     * A filter that holds a reference to the multiset and tests the count it has at the time of
     * each call. toString builds one filter for count 1 and one for count 2 to split the cards
     * into the first two groups.
     */
    private static class CountPredicate implements Predicate<Integer> {
        private final Multiset<Integer> cardSet;
        private final int count;

        public CountPredicate(Multiset<Integer> cardSet, int count) {
            this.cardSet = cardSet;
            this.count = count;
        }

        @Override
        public boolean apply(Integer card) {
            // This is an exact match, so a card held once passes only the count-1 filter, and a
            // card held twice passes only the count-2 filter.
            return cardSet.count(card) == count;
        }
    }
}
