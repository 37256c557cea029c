package com.zentatec.ngx.routing;

/**
 * Pairs a route answer in JSON with the id of the request it belongs to. The setters allow both to
 * be replaced after construction.
 */
public class SKRouteJsonAnswer {

	/**
	 * RouteJsonAnswer jsonAnswer
	 */
	private String jsonAnswer;
	
	/**
	 * the route id of the call
	 */
	private int uniqueId;

	/**
	 * Constructor 
	 * @param jsonAnswer - the json of the route call
	 * @param uniqueId - the request of the route call
	 */
	public SKRouteJsonAnswer(String jsonAnswer, int uniqueId) {
		super();
		this.jsonAnswer = jsonAnswer;
		this.uniqueId = uniqueId;
	}

	/**
	 * Gets the json answer 
	 * @return the jsonAnswer
	 */
	public String getJsonAnswer() {
		return jsonAnswer;
	}

	/**
	 * Sets the json answer 
	 * @param jsonAnswer - the jsonAnswer to set
	 */
	public void setJsonAnswer(String jsonAnswer) {
		this.jsonAnswer = jsonAnswer;
	}

	/**
	 * Gets the unique ID of the request 
	 * @return the uniqueId
	 */
	public int getUniqueId() {
		return uniqueId;
	}

	/**
	 * Sets the unique ID of the request 
	 * @param uniqueId - the uniqueId to set
	 */
	public void setUniqueId(int uniqueId) {
		this.uniqueId = uniqueId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SKRouteJsonAnswer [jsonAnswer=");
		builder.append(jsonAnswer);
		builder.append(", uniqueId=");
		builder.append(uniqueId);
		builder.append("]");
		return builder.toString();
	}

	

}
