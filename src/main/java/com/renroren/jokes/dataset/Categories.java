/*
 * Plain data holder for a category, kept as four strings for its id, name, image and tone, each
 * read and written directly through its getter and setter.
 */
package com.renroren.jokes.dataset;

/** The Class Categories. Having all the attributes of categories dataType*/
public class Categories {
	protected String cat_ID,cat_Name,cat_Image,cat_Tone;
	/**
	 * Every field starts as an empty string rather than null, so getters return a non-null value
	 * until a setter stores null.
	 */
	public Categories(){
		cat_ID="";cat_Name="";cat_Image="";cat_Tone="";
	}
	public String getCat_ID() {
		return cat_ID;
	}
	public void setCat_ID(String cat_ID) {
		this.cat_ID = cat_ID;
	}
	public String getCat_Name() {
		return cat_Name;
	}
	public void setCat_Name(String cat_Name) {
		this.cat_Name = cat_Name;
	}
	public String getCat_Image() {
		return cat_Image;
	}
	public void setCat_Image(String cat_Image) {
		this.cat_Image = cat_Image;
	}
	public String getCat_Tone() {
		return cat_Tone;
	}
	public void setCat_Tone(String cat_Tone) {
		this.cat_Tone = cat_Tone;
	}
}
