package com.zentatec.ngx.navigation;

/**
 * Holds the advisor voice settings. Every field starts as an empty string, not null, and keeps
 * that value until a setter replaces it.
 */
public class SKAdvisorSettings {

    /**
     * The path of advisor voices.
     */
    private String resourcePath;

    /**
     * Currently active advisor voice.
     */
    private String advisorVoice;

    /**
     * Current application language.
     */
    private String language;

    public SKAdvisorSettings() {
        resourcePath = "";
        advisorVoice = "";
        language = "";
    }

    public String getResourcePath() {

        return resourcePath;
    }

    /**
     * @param resourcePath the path to set; a trailing "/" is appended if missing
     */

    public void setResourcePath(String resourcePath) {
        // Keeps a trailing slash so a file name can be appended directly: "voices" becomes
        // "voices/", and "voices/" is kept as is. A null argument throws here.
        if (!resourcePath.endsWith("/"))
            this.resourcePath = resourcePath + "/";
        else
            this.resourcePath = resourcePath;
    }

    /**
     * @return the advisorVoice
     */
    public String getAdvisorVoice() {
        return advisorVoice;
    }

    /**
     * @param advisorVoice the advisorVoice to set
     */
    public void setAdvisorVoice(String advisorVoice) {
        this.advisorVoice = advisorVoice;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}
