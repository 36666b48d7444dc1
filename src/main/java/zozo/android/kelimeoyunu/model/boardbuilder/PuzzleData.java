/*
 * Plain record of one puzzle's content and progress, filled partly by Puzzle (letters, width and
 * height come from its board in getPuzzleData). It is saved both with Java serialization and as
 * JSON through Jackson, and its identity is the id alone.
 */
package zozo.android.kelimeoyunu.model.boardbuilder;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class PuzzleData implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "PuzzleData";

    /**
     * Jackson's readValue in fromJson builds the object with this no-argument constructor and then
     * sets the public fields.
     */
    public PuzzleData() {
	}
    
    public Integer id;
    public PuzzleType type;
	public String lostWord;
    public String lostWordDesc;
    public String groupDesc;
    public String englishTitle;
    public int maxWords;
    public int minWords;
	public int puzzleTime;
	public ArrayList<PuzzleWord> wordList;
	public int width;
	public int height;
	public String letters;
	/**
	 * Board positions of the lost word's letters, in the lost word's letter order.
	 */
	public ArrayList<Integer> lostWordIndexes;
	
	public enum PuzzleType {
		SEARCHER,
		EXPLORER;
	};

	/**
	 * Returns an empty string when Jackson fails, so "" signals a failed conversion.
	 */
	public String toJson() {
		Log.i(TAG, "campaign toJson.");
		// Jackson parsing.
		ObjectMapper om = new ObjectMapper();
		try {
			return om.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}  
		return "";
	}

	/**
	 * Returns null for malformed JSON or JSON whose fields do not map onto this class.
	 */
	public static PuzzleData fromJson(String res) {
		Log.i(TAG, "parsing json to CampaignPojo.");
		Log.v(TAG, "parsing:" + res);
		// Jackson parsing.
		ObjectMapper om = new ObjectMapper();
		try {
			return om.readValue(res, PuzzleData.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PuzzleData other = (PuzzleData) obj;
		// Two records with null ids compare equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

}
