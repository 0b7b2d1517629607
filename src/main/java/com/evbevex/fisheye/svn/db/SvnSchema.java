/*
 * Declares shared entity-class constants, each built from a fixed number. The I_ group uses 1000
 * to 1009 and the E_ group 1100 to 1106, and no number repeats.
 */
package com.evbevex.fisheye.svn.db;

import com.evbevex.obfuscate.idbkgl3td._EntityClass;

public class SvnSchema {

  /**
   * Numbers in this group run consecutively from 1000. A new constant needs a number not already
   * used by any constant here.
   */
  public static final _EntityClass I_PATHID_CHANGESETID = new _EntityClass(1000);
  public static final _EntityClass I_LOGICALPATHID_CSID_REVID = new _EntityClass(1001);
  public static final _EntityClass I_CHANGESETID_REVID = new _EntityClass(1002);
  public static final _EntityClass I_LOGICALPATHID_REVID = new _EntityClass(1003);
  public static final _EntityClass I_LOGICALDIR_FILETYPE_REVID= new _EntityClass(1004);
  public static final _EntityClass I_LOGICALPARENTPATHS_TO_REVID= new _EntityClass(1005);
  public static final _EntityClass I_REVID_TO_PATHID= new _EntityClass(1006);

  public static final _EntityClass I_LOGICALDIRID_REVID = new _EntityClass(1007);
  public static final _EntityClass I_TAGPATHID_CHANGESETID = new _EntityClass(1008);
  public static final _EntityClass I_TAGGEDPATHID_TAGGEDCHANGESET_TAGGINGCHANGESET = new _EntityClass(1009);

  /**
   * This group starts at 1100. The numbers 1010 to 1099 between the groups are not used by this
   * class.
   */
  public static final _EntityClass E_SVN_REVISION = new _EntityClass(1100);
  public static final _EntityClass E_PROP_KEYS = new _EntityClass(1101);
  public static final _EntityClass E_PROP_VALUES = new _EntityClass(1102);
  public static final _EntityClass E_PROPERTIES = new _EntityClass(1103);

  public static final _EntityClass E_LOGICAL_PATHS = new _EntityClass(1104);
  public static final _EntityClass E_TAG_PATHS = new _EntityClass(1105);
  public static final _EntityClass E_REV_PROPERTIES = new _EntityClass(1106);


}
