/*
 * Keeps ten score entries in memory, best first, mirrored in record store records 1 to 10. Each
 * operation opens the store, works on it and closes it again. The constructor writes ten defaults
 * into an empty store and otherwise loads the saved ones.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class HiScoreTable {
	private RecordStore store;
	private Vector entries = new Vector();
	
	public HiScoreTable() {
		try {
			store = RecordStore.openRecordStore( "HiScore", true );
			int numRecs = store.getNumRecords();
			// Only the count is needed here; the helpers reopen the store themselves.
			store.closeRecordStore();
			if( numRecs == 0 ) {
				createDefaults();
			} else {
				loadEntries();
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}
			
		
	}
	
	public final void resetStore() {
		try {
			// Deleting the store means createDefaults adds fresh records whose ids start again at
			// 1.
			RecordStore.deleteRecordStore(  "HiScore" );
		} catch (Exception e) {
			e.printStackTrace();
		}
		if( entries != null ) {
			entries.removeAllElements();
		}
		createDefaults();
	}

	private final void createDefaults(){
		try {
			store = RecordStore.openRecordStore( "HiScore", true );
			for( int i = 0 ; i < 10 ; ++i ) {
				ScoreEntry entry = new ScoreEntry(); 
				entries.addElement( entry );
				byte[] bytes = entry.toBytes();
				store.addRecord( bytes, 0, bytes.length );
			}
			store.closeRecordStore();
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	private final void loadEntries(){
		try {
			store = RecordStore.openRecordStore( "HiScore", true );
			for( int i = 0 ; i < 10 ; ++i ) {
				// Defaults are filled first so that each record id n can overwrite entry n - 1.
				entries.addElement( new ScoreEntry() );
			}
			RecordEnumeration re = store.enumerateRecords( null, null, false );
			while( re.hasNextElement() ) {
				int id = re.nextRecordId();
				byte[] bytes = store.getRecord( id );
				ScoreEntry entry = (ScoreEntry)entries.elementAt( id - 1 );
				entry.fromBytes( bytes );
			}
			store.closeRecordStore();
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	private final void saveEntries(){
		try {
			store = RecordStore.openRecordStore( "HiScore", true );
			for( int i = 0 ; i < 10 ; ++i ) {
			    ScoreEntry entry = (ScoreEntry)entries.elementAt( i );
			    byte[] bytes = entry.toBytes(); 	
				store.setRecord( i + 1, bytes, 0, bytes.length );
			}
			store.closeRecordStore();
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	public final boolean qualifies( int score ) {
		// A score equal to the tenth entry qualifies.
		if( score >= ((ScoreEntry)entries.elementAt( 9 )).score ) {
			return true;
		} 
		return false;
	}

	public final int addScore( String name, int score ) {
		if( !qualifies( score ) ) {
			return -1;
		}
		if( name.length() > 8 ) {
			name = name.substring( 0, 8 );
		}
		int i = 10;
		while( --i >= 0 && score >= ((ScoreEntry)entries.elementAt( i )).score );
		entries.insertElementAt( new ScoreEntry( name, score ), i + 1 );
		entries.removeElementAt( 10 );
		saveEntries();
		return i + 1;
	}

	public final String getName( int idx ) {
			
		return ((ScoreEntry)entries.elementAt( idx )).name;
	}

	public final String getScoreText( int idx ) {
		return ((ScoreEntry)entries.elementAt( idx )).getScoreText();
	}
	
	public final boolean hasHighScores() {
		// The table counts as empty while its top entry is still the default NONAME with 0.
		if(((ScoreEntry)entries.elementAt( 0)).name.compareTo(  "NONAME" ) == 0
				&& ((ScoreEntry)entries.elementAt( 0)).score == 0)
			return false;
		return true;
	}
}
