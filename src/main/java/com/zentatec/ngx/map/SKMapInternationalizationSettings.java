package com.zentatec.ngx.map;

/**
 * The purpose of this class is to manage the internationalization settings and labeling changes that have to be performed into a certain map view. You can find all available settings described by the options below.
 *
 */
public class SKMapInternationalizationSettings {
	/**
	 * MAP_LANGUAGE_LOCAL - the local label
	 */
	public static final byte MAP_LANGUAGE_LOCAL = 0;
	
	/**
	 * MAP_LANGUAGE_EN - the English label
	 */
	public static final byte MAP_LANGUAGE_EN = 1;
	
	/**
	 * MAP_LANGUAGE_DE - the German label
	 */
	public static final byte MAP_LANGUAGE_DE = 2;
	
	/**
	 * MAP_LANGUAGE_FR - the French label
	 */
	public static final byte MAP_LANGUAGE_FR = 3;
	
	/**
	 * MAP_LANGUAGE_IT - the Italian label
	 */
	public static final byte MAP_LANGUAGE_IT = 4;
	
	/**
	 * MAP_LANGUAGE_ES - the Spanish label
	 */
	public static final byte MAP_LANGUAGE_ES = 5;
	
	/**
	 * MAP_LANGUAGE_RU - the Russian label
	 */
	public static final byte MAP_LANGUAGE_RU = 6;
	
	/**
	 * MAP_LANGUAGE_TR - the Turkish label
	 */
	public static final byte MAP_LANGUAGE_TR = 7;
	
	/**
	 * MAP_LANGUAGE_OPTION_NONE - used for disabling the desired name from appearing into the primary or fallback language slot.
	 */
	public static final byte MAP_LANGUAGE_OPTION_NONE = 0;
	
	/**
	 * MAP_LANGUAGE_OPTION_LOCAL - the local label
	 */
	public static final byte MAP_LANGUAGE_OPTION_LOCAL = 1;
	
	/**
	 * MAP_LANGUAGE_OPTION_TRANSLIT - used for enabling the desired name to be transliterated using latin script.
	 */
	public static final byte MAP_LANGUAGE_OPTION_TRANSLIT = 2;
	
	/**
	 * MAP_LANGUAGE_OPTION_INTL - used for enabling the desired name to appear into a certain slot, where possible, without signalling back when it does not exist. If the name does not exist it falls back to the next slot's value.
	 */
	public static final byte MAP_LANGUAGE_OPTION_INTL = 3;
	
	/**
	 * The identification code for the primary language the label should be set in for the next map view used. Possible values: MAP_LANGUAGE_LOCAL (default), MAP_LANGUAGE_EN, MAP_LANGUAGE_DE, MAP_LANGUAGE_FR, MAP_LANGUAGE_IT, MAP_LANGUAGE_ES, MAP_LANGUAGE_RU, MAP_LANGUAGE_TR
	 */
	private byte primaryLanguage = MAP_LANGUAGE_LOCAL;
	
	/**
	 * The identification code for the fall back language the label should be set in for the next map view used, when the first didn't exist. Possible values: MAP_LANGUAGE_LOCAL (default), MAP_LANGUAGE_EN, MAP_LANGUAGE_DE, MAP_LANGUAGE_FR, MAP_LANGUAGE_IT, MAP_LANGUAGE_ES, MAP_LANGUAGE_RU, MAP_LANGUAGE_TR
	 */
	private byte fallbackLanguage = MAP_LANGUAGE_LOCAL;
	
	/**
	 * The identification code that specifies the way in which the desired name must appear into the primary language. Possible values: MAP_LANGUAGE_OPTION_NONE, MAP_LANGUAGE_OPTION_LOCAL, MAP_LANGUAGE_OPTION_TRANSLIT, MAP_LANGUAGE_OPTION_INTL (default)
	 */
	private byte firstLabelOption = MAP_LANGUAGE_OPTION_INTL;
	
	/**
	 * The identification code that specifies the way in which the desired name must appear into the fallback language. Possible values: MAP_LANGUAGE_OPTION_NONE, MAP_LANGUAGE_OPTION_LOCAL (default), MAP_LANGUAGE_OPTION_TRANSLIT, MAP_LANGUAGE_OPTION_INTL
	 */
	private byte secondLabelOption = MAP_LANGUAGE_OPTION_LOCAL;
	
	/**
	 * Set to true to enable showing the desired name into the two language slots simultaneously, false to show the name into a single language slot (default).
	 */
	private boolean showBothLabels = false;
	
	/**
	 * Set to true to fall back to using transliterated labels when the name is missing as default.
	 */
	private boolean backupTranslit = false;
	
	/**
	 * Getter for primary language option
	 * @return The identification code for the primary language the label should be set in for the next map view used
	 */
	public byte getPrimaryLanguage() {
		return primaryLanguage;
	}
	
	/**
	 * Setter for primary language option
	 * @param primaryLanguage The identification code for the primary language the label should be set in for the next map view used   
	 */
	public void setPrimaryLanguage(byte primaryLanguage) {
		// The value is not checked; only the MAP_LANGUAGE_ constants 0 to 7 are documented.
		this.primaryLanguage = primaryLanguage;
	}
	
	/**
	 * Getter for the fallback language
	 * @return The identification code for the fall back language the label should be set in for the next map view used, when the first didn't exist
	 */
	public byte getFallbackLanguage() {
		return fallbackLanguage;
	}
	
	/**
	 * Setter for the fallback language
	 * @param fallbackLanguage The identification code for the fall back language the label should be set in for the next map view used, when the first didn't exist
	 */
	public void setFallbackLanguage(byte fallbackLanguage) {
		// The value is not checked; it takes the same language codes as setPrimaryLanguage.
		this.fallbackLanguage = fallbackLanguage;
	}
	
	/**
	 * Getter for the primary language option
	 * @return The identification code that specifies the way in which the desired name must appear into the primary language
	 */
	public byte getFirstLabelOption() {
		return firstLabelOption;
	}
	
	/**
	 * Setter for the primary language option
	 * @param firstLabelOption The identification code that specifies the way in which the desired name must appear into the primary language
	 */
	public void setFirstLabelOption(byte firstLabelOption) {
		// Takes a MAP_LANGUAGE_OPTION_ value from 0 to 3, not a language code; the value is not
		// checked.
		this.firstLabelOption = firstLabelOption;
	}
	
	/**
	 * Getter for the fallback language option
	 * @return The identification code that specifies the way in which the desired name must appear into the fallback language
	 */
	public byte getSecondLabelOption() {
		return secondLabelOption;
	}
	
	/**
	 * Setter for the fallback language option
	 * @param secondLabelOption The identification code that specifies the way in which the desired name must appear into the fallback language
	 */
	public void setSecondLabelOption(byte secondLabelOption) {
		// Takes a MAP_LANGUAGE_OPTION_ value from 0 to 3; the value is not checked.
		this.secondLabelOption = secondLabelOption;
	}
	
	/**
	 * Tells whether the language slots are shown simultaneously or not
	 * @return true if the desired name is shown into two language slots simultaneously, false to show the name into a single language slot
	 */
	public boolean isShowBothLabels() {
		return showBothLabels;
	}
	
	/**
	 * Setter for the show both labels option
	 * @param showBothLabels true to enable showing the desired name into the two language slots simultaneously, false to show the name into a single language slot
	 */
	public void setShowBothLabels(boolean showBothLabels) {
		// Stored only; it has an effect only when the settings are read by the map view.
		this.showBothLabels = showBothLabels;
	}
	
	/**
	 * Getter for the transliterated labels option
	 * @return true to fall back to using transliterated labels when the name is missing as default, false otherwise
	 */
	public boolean isBackupTranslit() {
		return backupTranslit;
	}
	
	/**
	 * Setter for the transliterated labels option
	 * @param backupTranslit true to fall back to using transliterated labels when the name is missing as default, false otherwise
	 */
	public void setBackupTranslit(boolean backupTranslit) {
		// Off by default, so missing names stay missing unless this is enabled.
		this.backupTranslit = backupTranslit;
	}
}
