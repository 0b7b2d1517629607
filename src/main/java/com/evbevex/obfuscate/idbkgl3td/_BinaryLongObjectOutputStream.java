/*
 * Stores bytes in an _ItemSpace as consecutive items. Bytes collect in a 1024-byte buffer, and
 * each full buffer, plus any remainder at close, is inserted as one item made of the prefix, a
 * block index counting from 0, and the bytes. Construction and reset first delete everything under
 * the prefix, so a stream replaces earlier content. flush stores nothing, so close is needed to
 * store the last partial block.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.io.OutputStream;

public class _BinaryLongObjectOutputStream extends OutputStream
{
   public static final int BLOCK_LENGTH = 1024;

   _ItemSpace space;
   _Cu prefix;
   int prefixLength;
   int pos;
   byte[] buffer;
   long blockIndex;
   boolean closed;
   boolean keepResourcesOnClose;

   public _BinaryLongObjectOutputStream( _ItemSpace space, _Cu prefix )  
         throws IOException {
      setSpaceAndPrefix
         ( space, prefix );
   }

   public void setSpaceAndPrefix( _ItemSpace space, _Cu prefix )  
         throws IOException {
      // A null prefix means first use or a prior close that freed resources, so the cursor and
      // buffer are allocated only then and are otherwise reused.
      if ( this.prefix == null ) {
         this.prefix = _Cu.alloc();
         buffer = new byte[ BLOCK_LENGTH ];
      }

      this.space = space;
      this.prefix.copyFrom( prefix );
      this.prefixLength = this.prefix.length();

      closed = false;

      reset();
   }

   public void reset()  
         throws IOException {
      if ( (closed == true) && (keepResourcesOnClose == false) )
      throw new IOException
         ( "closed without keepResourcesOnClose" );

      closed = false;
      pos = 0;
      blockIndex = 0;
      prefix.setLength( prefixLength );
      space.deleteSubspace( prefix );
   }

   public void setKeepResourcesOnClose( boolean keepResourcesOnClose ) {
      this.keepResourcesOnClose = keepResourcesOnClose;
   }

   public void write( int v )  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      if ( pos == BLOCK_LENGTH )
      flushBlock();

      buffer[ pos++ ] = (byte) v;
   }

   public void write( byte[] src, int off, int len )  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      int toEnd;   

      // Uses >= so a chunk that exactly fills the buffer is stored at once; e.g. pos 1000 and len
      // 50 copy 24 bytes, store the block, then leave 26 bytes buffered.
      while ( pos+len >= BLOCK_LENGTH ) {
         toEnd = BLOCK_LENGTH-pos;
         System.arraycopy( src, off, buffer, pos, toEnd );
         pos = BLOCK_LENGTH;
         flushBlock();
         off += toEnd;
         len -= toEnd;
      }

      System.arraycopy( src, off, buffer, pos, len );
      pos += len;
   }

   public void flush() {}

   void flushBlock()  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      if ( pos == 0 )
      return;

      // Truncates back to the saved prefix length before appending, so the previous block's index
      // and data never carry into the next key.
      prefix.setLength( prefixLength ).appendIndex( blockIndex ).append
         ( buffer, 0, pos );
      space.insert( prefix );
      ++blockIndex;
      pos = 0;
   }

   public void close()  
         throws IOException {
      if ( closed == true )
      return;

      flushBlock();

      if ( keepResourcesOnClose == false ) {
         _Cu.dispose( prefix );
         prefix = null;
         buffer = null;
      }

      closed = true;
   }
}
