/*
 * Reads characters back from an _ItemSpace where they are stored as items keyed by a prefix plus a
 * block index 0, 1, 2 and so on. When the current block is used up, fillBuffer builds the key for
 * the next index and asks the space for it. The chars are then read straight out of the prefix
 * cursor from dataIndex on, with no separate buffer. Unlike the writers, reset only rewinds to
 * block 0 and deletes nothing.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.io.Reader;

/**
 * <p>Reads a char[] long object stored in an _ItemSpace as consecutive
 * indexed blocks under a prefix.</p>
 */
public class _CharacterLongObjectReader extends Reader
{
   _ItemSpace space;
   _Cu prefix;
   int prefixLength;
   int limit;
   int pos;
   long blockIndex;
   boolean closed;
   boolean eof;
   int dataIndex;
   boolean keepResourcesOnClose;

   public _CharacterLongObjectReader( _ItemSpace space, _Cu prefix )  
         throws IOException {
      setSpaceAndPrefix
         ( space, prefix );
   }

   public void setSpaceAndPrefix( _ItemSpace space, _Cu prefix )  
         throws IOException {
      if ( this.prefix == null )
         this.prefix = _Cu.alloc();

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
         ( "closed && !keepResourcesOnClose" );

      limit = 0;
      pos = 0;
      blockIndex = 0;
      closed = false;
      eof = false;
      dataIndex = 0;
   }

   public void setKeepResourcesOnClose( boolean keepResourcesOnClose ) {
      this.keepResourcesOnClose = keepResourcesOnClose;
   }

   public int read()  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      if ( eof == true )
      return -1;

      if ( pos == limit ) {
         fillBuffer();
      }
      // If pos still equals limit after fillBuffer, no further block was found, so eof is latched
      // and later calls return -1 without querying the space again.
      if ( pos == limit ) {
         eof = true;
         return -1;
      }

      return prefix.charArrayCharAt( dataIndex, pos++ );
   }

   public int read( char[] dest, int off, int len )  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      if ( eof == true )
      return -1;

      if ( limit == pos ) {
          fillBuffer();
          if ( limit == pos ) {
             eof = true;
             return -1;
          }
       }

      // Returns at most what is left in the current block and never spans blocks, so a caller may
      // get fewer chars than len before the end; e.g. 100 left and len 500 returns 100.
      int len2 = (limit-pos < len) ? limit-pos : len;
      prefix.charArrayAt( dataIndex, pos, dest, off, len2 );
      pos += len2;
      return len2;
   }

   private void fillBuffer()  
         throws IOException {
      prefix.setLength( prefixLength ).appendIndex( blockIndex );
      // dataIndex marks where the block's chars begin in the cursor, just past the prefix and
      // index; both read methods locate the chars through it.
      dataIndex = prefix.length();
      if ( !space.next( prefix, dataIndex ) ) {
         eof = true;
         pos = 0;
         limit = 0;
         return;
      }
      limit = prefix.charArrayLength( dataIndex );
      ++blockIndex;
      pos = 0;
   }

   public boolean ready()  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );
      return true;
   }

   public void close() {
      if ( closed == true )
      return;

      if ( keepResourcesOnClose == false ) {
         _Cu.dispose( prefix );
         prefix = null;
      }

      closed = true;
   }
}
