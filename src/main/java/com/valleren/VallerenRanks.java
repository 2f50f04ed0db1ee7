/*
 * Defines the ordered rank ladder and the lookups that map a click total to a rank. Each lookup
 * walks RANKS from the start. It relies on thresholds rising strictly from 0, so the last
 * threshold reached gives the current rank. The client tick compares getRankIndex before and after
 * adding clicks to detect rank-ups.
 */
package com.valleren;

import java.util.List;

final class VallerenRanks {
	record Rank(String name, long threshold) {
	}

	/**
	 * Must stay sorted by ascending threshold starting at 0: the loops stop at the first unmet
	 * threshold, so an out-of-order entry would hide every rank after it.
	 */
	static final List<Rank> RANKS = List.of(
			new Rank("Rookie", 0),
			new Rank("Starter", 10),
			new Rank("Clicker", 25),
			new Rank("Tapper", 50),
			new Rank("Button Masher", 100),
			new Rank("Crafter", 150),
			new Rank("Builder", 250),
			new Rank("Maker", 400),
			new Rank("Artisan", 600),
			new Rank("Architect", 800),
			new Rank("Expert", 1000),
			new Rank("Adept", 1500),
			new Rank("Master", 2500),
			new Rank("Grandmaster", 4000),
			new Rank("Legend", 6000),
			new Rank("Mythic", 8000),
			new Rank("Hero", 10000),
			new Rank("Champion", 15000),
			new Rank("Elite", 25000),
			new Rank("Veteran", 40000),
			new Rank("Commander", 60000),
			new Rank("Warlord", 80000),
			new Rank("Overseer", 100000),
			new Rank("Titan", 150000),
			new Rank("Colossus", 200000),
			new Rank("Sovereign", 300000),
			new Rank("Emperor", 400000),
			new Rank("Ascendant", 500000),
			new Rank("Eternal", 750000),
			new Rank("Immortal", 900000),
			new Rank("Celestial", 1_000_000),
			new Rank("Starlord", 1_250_000),
			new Rank("Nebula Nibbler", 1_500_000),
			new Rank("Cosmic Tapper", 2_000_000),
			new Rank("Void Whisker", 2_500_000),
			new Rank("Galaxy Paw", 3_000_000),
			new Rank("Supernova Scratcher", 4_000_000),
			new Rank("Quantum Clicker", 5_000_000),
			new Rank("Event Horizon", 6_500_000),
			new Rank("Universal Purr", 8_000_000),
			new Rank("Big Bang Button Boss", 10_000_000)
	);

	private VallerenRanks() {
	}

	/**
	 * E.g. 30 clicks: Rookie, Starter and Clicker (25) match, Tapper (50) ends the loop, so
	 * Clicker is returned. A negative total falls back to the first rank.
	 */
	static Rank getRank(long clicks) {
		Rank current = RANKS.get(0);
		for (Rank rank : RANKS) {
			if (clicks >= rank.threshold()) {
				current = rank;
			} else {
				break;
			}
		}
		return current;
	}

	/**
	 * Returns the first rank not yet reached, or null once the total is at or past the last
	 * threshold of 10,000,000.
	 */
	static Rank getNextRank(long clicks) {
		for (Rank rank : RANKS) {
			if (clicks < rank.threshold()) {
				return rank;
			}
		}
		return null;
	}

	/** Index of the current rank within {@link #RANKS} (for detecting rank-up events). */
	static int getRankIndex(long clicks) {
		// Starts at 0, so a total below every threshold still yields a valid index into RANKS.
		int current = 0;
		for (int i = 0; i < RANKS.size(); i++) {
			if (clicks >= RANKS.get(i).threshold()) {
				current = i;
			} else {
				break;
			}
		}
		return current;
	}
}
