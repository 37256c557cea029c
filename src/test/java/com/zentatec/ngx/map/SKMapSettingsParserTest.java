/*
 * Checks that SKMapSettingsParser.parseLanguage maps two-letter codes to SKLanguage values
 * regardless of case, gives null for an unknown code or for null, and that each value carries the
 * matching map language code.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentatec.ngx.SKMaps;

import org.junit.Test;

public class SKMapSettingsParserTest {

    @Test
    public void languageCodesIgnoreCaseAndUnknownOnesGiveNull() {
        assertEquals(SKMaps.SKLanguage.LANGUAGE_DE, SKMapSettingsParser.parseLanguage("DE"));
        assertEquals(SKMaps.SKLanguage.LANGUAGE_EN, SKMapSettingsParser.parseLanguage("en"));
        assertNull(SKMapSettingsParser.parseLanguage("xx"));
        assertNull(SKMapSettingsParser.parseLanguage(null));
        // the language values are the map language codes the settings take
        assertEquals(SKMapInternationalizationSettings.MAP_LANGUAGE_TR, SKMapSettingsParser.parseLanguage("tr").getValue());
    }
}
