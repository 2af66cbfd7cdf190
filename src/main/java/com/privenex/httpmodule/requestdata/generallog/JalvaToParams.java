/*
 * Holds label, campaign, content, medium, term and poCustom as public strings. The accessors only
 * read or assign them, with no checks, so null passes straight through. poCustom has a setter but
 * is otherwise read through its public field.
 */
package com.privenex.httpmodule.requestdata.generallog;

public class JalvaToParams {
	public String label;
	public String campaign;
	public String content;
	public String medium;
	public String term;
	public String poCustom;

	public String getLabel() {
		return label;
	}

	public String getCampaign() {
		return campaign;
	}

	public String getContent() {
		return content;
	}

	public String getMedium() {
		return medium;
	}

	public String getTerm() {
		return term;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMedium(String medium) {
		this.medium = medium;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public void setPoCustom(String poCustom) {
		this.poCustom = poCustom;
	}
}
