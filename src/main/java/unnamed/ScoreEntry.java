/*
 * Holds one name and score and converts them to and from the byte record that HiScoreTable stores.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ScoreEntry {
    public String name;
    public int score;

    public ScoreEntry() {
        // The default entry; HiScoreTable.hasHighScores treats a top entry like this as an empty
        // table.
        this( "NONAME", 0 ); 
    }

    public ScoreEntry( String name, int score ) {
        this.name = name;
        this.score = score;
    }

    public final String getScoreText() {
        return Integer.toString( score );
    }

    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream     baos  = new ByteArrayOutputStream();
        DataOutputStream          stream = new DataOutputStream( baos );
    	// Record layout: a length-prefixed modified UTF-8 name, then a 4-byte big-endian score;
    	// fromBytes reads them in the same order.
    	stream.writeUTF( name );
    	stream.writeInt( score );
        // Flushed before toByteArray so that no buffered bytes are left out.
        stream.flush();
       
        byte[] bytes = baos.toByteArray();
        stream.close();
        return bytes;
    }

    public final void fromBytes( byte[] bytes ) throws IOException {
        ByteArrayInputStream     bais  = new ByteArrayInputStream( bytes );
        DataInputStream          stream = new DataInputStream( bais );
    	name = stream.readUTF();
    	score = stream.readInt();
        stream.close();
       
    }

}
