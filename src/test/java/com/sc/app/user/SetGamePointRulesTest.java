/*
 * Pins down how SetGamePoint.numbersFor expands a sub-game code and the typed entry into the
 * numbers to bid on, with an empty list meaning the entry is refused. Each case compares the exact
 * list, in order, or only its size where the list is long.
 */
package com.sc.app.user;

import static com.sc.app.user.SetGamePoint.numbersFor;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SetGamePointRulesTest {

    /**
     * Passes all three flags as false; only the sub-game 6 test needs them set, so it calls
     * numbersFor directly.
     */
    static List<String> bids(String sub, String entry) {
        return numbersFor(sub, entry, false, false, false);
    }

    @Test
    public void digitsAndJodisTakeOneAndTwoDigits() {
        assertEquals(List.of("5"), bids("1", "5"));
        assertEquals(List.of(), bids("1", "55"));
        assertEquals(List.of("05"), bids("2", "05"));
        assertEquals(List.of(), bids("2", "5"));
        assertEquals(List.of(), bids("2", "5a"));
    }

    @Test
    public void panasAreWrittenAscendingWithZeroHighest() {
        // Sub-game 3 wants three distinct digits in ascending order with 0 counted above 9, so 190
        // passes while 019 and 821 fail. Sub-game 4 wants exactly one repeated digit, and 5 only a
        // triple.
        assertEquals(List.of("128"), bids("3", "128"));
        assertEquals(List.of("190"), bids("3", "190"));
        assertEquals(List.of(), bids("3", "821"));
        assertEquals(List.of(), bids("3", "019"));
        assertEquals(List.of(), bids("3", "112"));
        assertEquals(List.of("112"), bids("4", "112"));
        assertEquals(List.of("100"), bids("4", "100"));
        assertEquals(List.of(), bids("4", "128"));
        assertEquals(List.of(), bids("4", "111"));
        assertEquals(List.of("000"), bids("5", "000"));
        assertEquals(List.of(), bids("5", "001"));
    }

    @Test
    public void spDpTpBidsOnEveryTickedPanaOfTheDigit() {
        // For sub-game 6 the flags pick which panas of the digit are included: 12 with the first
        // flag, 21 with the second added, "000" alone with the third. A two-digit entry gives
        // nothing.
        assertEquals(12, numbersFor("6", "0", true, false, false).size());
        assertEquals(21, numbersFor("6", "0", true, true, false).size());
        assertEquals(List.of("000"), numbersFor("6", "0", false, false, true));
        assertEquals(List.of(), numbersFor("6", "0", false, false, false));
        assertEquals(List.of(), numbersFor("6", "10", true, true, true));
    }

    @Test
    public void motorsBidOnEveryPanaOfTheGivenDigits() {
        assertEquals(List.of("123"), bids("7", "123"));
        assertEquals(Arrays.asList("123", "124", "134", "234"), bids("7", "1234"));
        assertEquals(List.of(), bids("7", "12"));
        assertEquals(List.of(), bids("7", "112"));
        assertEquals(Arrays.asList("112", "122"), bids("8", "12"));
        assertEquals(6, bids("8", "123").size());
    }

    @Test
    public void oddEvenFamilyAndRedJodis() {
        assertEquals(Arrays.asList("1", "3", "5", "7", "9"), bids("9", "Odd"));
        assertEquals(Arrays.asList("0", "2", "4", "6", "8"), bids("9", "Even"));
        assertEquals(Arrays.asList("12", "17", "62", "67"), bids("10", "12"));
        assertEquals(List.of(), bids("10", "1"));
        List<String> red = bids("11", "");
        assertEquals(20, red.size());
        assertEquals(20, red.stream().distinct().count());
    }
}
