package com.zentatec.ngx.navigation;

/**
 * Advisor settings, used to store instructions.
 * 
 */
public class SKAdvisorSettings {

    /**
     * Available advisor types
     */
    public enum SKAdvisorType {
        /**
         * Audio files
         */
        AUDIO_FILES(1),
        /**
         * Text To Speech
         */
        TEXT_TO_SPEECH(2);

        private int value;

        private SKAdvisorType(final int value) {
            this.value = value;
        }
        
        public final int getValue() {
            return this.value;
        }
        
        /**
         * This is a linear search over the constants. An unknown code throws
         * IllegalArgumentException instead of returning null; for example, forInt(0) throws
         * because the codes are 1 and 2.
         */
        public static SKAdvisorType forInt(int value) {
            for (SKAdvisorType advisorType : SKAdvisorType.values()) {
                if (advisorType.value == value) {
                    return advisorType;
                }
            }
            throw new IllegalArgumentException("Invalid SKAdvisorType id : " + value);
         }
    }

    /** all the available advisor languages */
    public enum SKAdvisorLanguage {
        /** Danish */
        LANGUAGE_DA("da"),
        /** German */
        LANGUAGE_DE("de"),
        /** English - Great Britain */
        LANGUAGE_EN("en"),
        /** English - United States */
        LANGUAGE_EN_US("en_us"),
        /** Spanish */
        LANGUAGE_ES("es"),
        /** French */
        LANGUAGE_FR("fr"),
        /** Hungarian */
        LANGUAGE_HU("hu"),
        /** Italian */
        LANGUAGE_IT("it"),
        /** Dutch */
        LANGUAGE_NL("nl"),
        /** Polish */
        LANGUAGE_PL("pl"),
        /** Portuguese */
        LANGUAGE_PT("pt"),
        /** Romanian */
        LANGUAGE_RO("ro"),
        /** Russian */
        LANGUAGE_RU("ru"),
        /** Swedish */
        LANGUAGE_SV("sv"),
        /** Turkish */
        LANGUAGE_TR("tr"),
        /** Chinese - Canton */
        LANGUAGE_CH_CAN("ch_can"),
        /** Chinese - Man */
        LANGUAGE_CH_MAN("ch_man"),
        /** Korean */
        LANGUAGE_KOR("kor"),
        /** Mexican Spanish */
        LANGUAGE_ES_SA("es_sa"),
        /** French Canada */
        LANGUAGE_FR_CAN("fr_can"),
        /** Japanese */
        LANGUAGE_JAP("jap");

        private String value;

        private SKAdvisorLanguage(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }

        /**
         * Matching ignores case, so "EN_US" and "en_us" both give LANGUAGE_EN_US. A null value
         * matches nothing and throws IllegalArgumentException.
         */
        public static SKAdvisorLanguage forString(String value) {
         for (SKAdvisorLanguage advisorLanguage : SKAdvisorLanguage.values()) {
             if (advisorLanguage.value.equalsIgnoreCase(value)) {
                 return advisorLanguage;
             }
         }
         throw new IllegalArgumentException("Invalid SKAdvisorLanguage id : " + value);
      }

    }

    /** the advisor voice used for guidance instruction */
    private String advisorVoice = "en_us";
    /** the path to the advisor instruction files */
    private String resourcePath = "";
    /** the path where all the advisor configuration files are located */
    private String advisorConfigPath = "";

    /** the advisor language used for guidance instruction */
    private SKAdvisorLanguage language = SKAdvisorLanguage.LANGUAGE_EN_US;

    /** the type of the navigation advisor */
    private SKAdvisorType advisorType = SKAdvisorType.AUDIO_FILES;

    /**
     * Used to set the advisor type (tts or audio files).
     * 
     * @param advisorType
     */
    public void setAdvisorType(final SKAdvisorType advisorType) {
        // Null is stored as given; only getValue on the result would fail.
        this.advisorType = advisorType;
    }

    /**
     * Getter for the advisor type used for navigation.
     * 
     * @return the advisorType
     */
    public SKAdvisorType getAdvisorType() {
        return advisorType;
    }

    /**
     * Returns the path to the navigation sounds resources
     * @return
     */
    public String getResourcePath() {
        return resourcePath;
    }

    /**
     * Path to the navigation sounds resources
     * 
     * @param resourcePath
     */
    public void setResourcePath(final String resourcePath) {
        // A null path is ignored, keeping the previous value, which starts as "". A trailing slash
        // is added so file names can be appended directly: "sounds" becomes "sounds/". An empty
        // string becomes "/".
        if (resourcePath != null) {
            if (!resourcePath.endsWith("/")) {
                this.resourcePath = resourcePath + "/";
            } else {
                this.resourcePath = resourcePath;
            }

        }

    }

    /**
     * Getter for the advisor voice used for navigation.
     * 
     * @return
     */
    public String getAdvisorVoice() {
        return advisorVoice;
    }

    /**
     * Used to set the advisor voice. Default "en_us".
     * 
     * @param advisorVoice
     *            - the advisorVoice to set
     */
    public void setAdvisorVoice(final String advisorVoice) {
        // The voice is stored as given, null included. It is not checked against the language, and
        // setting it does not change the language; the two defaults only happen to be the same
        // code.
        this.advisorVoice = advisorVoice;
    }

    /**
     * Getter for the advisor language used for navigation.
     * 
     * @return
     */
    public SKAdvisorLanguage getLanguage() {
        return language;
    }

    /**
     * @param language
     *            the language to set
     */
    public void setLanguage(final SKAdvisorLanguage language) {
        // Null is stored as given. This does not update advisorVoice.
        this.language = language;
    }

    /**
     * Returns the path where all the advisor configuration files are located
     * @return
     */
    public String getAdvisorConfigPath() {
        return advisorConfigPath;
    }

    /**
     * Used to set the path where all the advisor configuration files are
     * located
     * 
     * @param advisorConfigPath
     *            the advisorConfigPath to set
     */
    public void setAdvisorConfigPath(final String advisorConfigPath) {
        // This follows the same rule as setResourcePath: null is ignored and a trailing slash is
        // added, so "config" becomes "config/".
        if (advisorConfigPath != null) {
            if (!advisorConfigPath.endsWith("/")) {
                this.advisorConfigPath = advisorConfigPath + "/";
            } else {
                this.advisorConfigPath = advisorConfigPath;
            }

        }

    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKAdvisorSettings [advisorVoice=");
        builder.append(advisorVoice);
        builder.append(", resourcePath=");
        builder.append(resourcePath);
        builder.append(", advisorConfigPath=");
        builder.append(advisorConfigPath);
        builder.append(", language=");
        builder.append(language);
        builder.append(", advisorType=");
        builder.append(advisorType);
        builder.append("]");
        return builder.toString();
    }


}
