/*
 * Maps a language code, ignoring case, to one of seven SKLanguage values. It returns null when the
 * code is null or not recognised.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKMaps;

/**
 * Class for parsing language codes into map language values
 * 
 */
class SKMapSettingsParser {
	
	static SKMaps.SKLanguage parseLanguage(String language) {
		SKMaps.SKLanguage languageEnum = null;
		if (language != null) {
			// Matching ignores case, so "EN" and "en" both give LANGUAGE_EN.
			if (language.equalsIgnoreCase("en")) {
				languageEnum = SKMaps.SKLanguage.LANGUAGE_EN;
			} else if (language.equalsIgnoreCase("de")) {
				languageEnum = SKMaps.SKLanguage.LANGUAGE_DE;
			} else if (language.equalsIgnoreCase("fr")) {
				languageEnum = SKMaps.SKLanguage.LANGUAGE_FR;
			} else if (language.equalsIgnoreCase("it")) {
				languageEnum = SKMaps.SKLanguage.LANGUAGE_IT;
			} else if (language.equalsIgnoreCase("es")) {
				languageEnum = SKMaps.SKLanguage.LANGUAGE_ES;
			} else if (language.equalsIgnoreCase("ru")) {
				languageEnum = SKMaps.SKLanguage.LANGUAGE_RU;
			} else if (language.equalsIgnoreCase("tr")) {
				languageEnum = SKMaps.SKLanguage.LANGUAGE_TR;
			}
		}
		// Any code not listed, such as "pt", leaves the result null, so callers must handle a null
		// language.
		return languageEnum;
	}
	
}
