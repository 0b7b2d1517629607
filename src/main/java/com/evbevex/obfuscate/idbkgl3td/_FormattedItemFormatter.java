package com.evbevex.obfuscate.idbkgl3td;

import com.evbevex.obfuscate.bbkgl3td.parsing.Parser;

/**
 *  Formats items as text tokens.
 */
public class _FormattedItemFormatter {
  /**
   *  Formats each component of the item as a token, separated by spaces.
   *
   * @param  cu  the item to format
   * @return     the formatted item
   */
  public static String formatItemWithTokens( _Cu cu )
  {
    StringBuffer sb = new StringBuffer();
    int ii;
    // an item consisting of a single '\0' formats as nothing
    for ( ii = 0; ii < cu.length()
        && ( ii != 0 || cu.length() != 1 || cu.charAt( 0 ) != '\0' ); ii = cu.skipComponent( ii ) ) {
      // ensure we output whitespace between components
      if ( ii > 0 )
        sb.append( ' ' );
      // Formatting stops at the first invalid component and dumps the whole item in hex, since
      // later offsets can't be trusted.
      if ( !cu.hasValidComponentAt( ii ) ) {
        sb.append("<invalid component>: cu= "); 
        sb.append(cu.toStringWithHex());
        break;
      } else 
      switch ( cu.typeAt( ii ) ) {

        case 3: // boolean

          sb.append( cu.booleanAt( ii ) ? "true" : "false" );
          break;

        case 9: // byte array
          sb.append( "{" );
          byte[] bb = cu.byteArrayAt( ii );
          for ( int jj = 0 ; jj < bb.length ; jj++ ) {
            if ( jj > 0 )
              sb.append( ' ' );
            // Masking with 0xff prints bytes as 0..255, so a stored -1 appears as 255.
            sb.append( String.valueOf( bb[ jj ] & 0xff ) );
          }
          sb.append( "}" );
          break;

        case 10: // char array
          {
            String str = new String( cu.charArrayAt( ii ) );
            sb.append( "{" )
                .append( Parser.formatJavaQuotedString( str ) )
                .append( "}" );
          }
          break;

        case 13: // byte string
          sb.append( "#" );
          _ByteString b = cu.byteStringAt( ii );
          for ( int jj = 0 ; jj < b.length() ; jj++ ) {
            if ( jj > 0 )
              sb.append( ' ' );
            sb.append( String.valueOf( b.getBytes()[ jj ] & 0xff ) );
          }
          sb.append( "#" );

          break;

        case 2: // string
          sb.append( Parser.formatJavaQuotedString( cu.stringAt( ii ) ) );
          break;

        case 8: // date
          sb.append( Parser.formatSimpleNumericDate( cu.dateAt( ii ) ) );
          break;

        case 4: // float
          // The "f" suffix lets the parser tell a float from a double when the text is read back.
          sb.append( cu.floatAt( ii ) ).append( "f" );
          break;

        case 6: // double
          sb.append( cu.doubleAt( ii ) );
          break;

        case 7: // long
          sb.append( cu.longAt( ii ) );
          break;

        case 1: // attribute
          sb.append( 'A' ).append( cu.attributeIdAt( ii ) );
          break;

        case 0: // entity class
          sb.append( 'E' ).append( cu.entityClassIdAt( ii ) );
          break;

        case 11: // index
          sb.append( "[" ).append( cu.indexValueAt( ii ) ).append( "]" );
          break;

        case 12: // infinity
          sb.append( "<INFINITY>" );
          break;

        // Unknown component types print nothing, which still leaves the separator space before
        // them.
        default:
          
                                // unknown type
      }
    }
    return sb.toString();
  }

}
