package com.zentatec.ngx.search;

import java.util.List;

/**
 * Interface for classes that want to handle search results
 * 
 * 
 */
public interface SKSearchListener {
	
	/**
	 * Called when a search has been completed and the results are available
	 * 
	 * @param searchResults
	 *            a list containing results of an offline or online search
	 */
	void onReceivedSearchResults(List<SKSearchResult> searchResults);
}
