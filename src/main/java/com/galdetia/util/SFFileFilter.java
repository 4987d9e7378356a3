package com.galdetia.util;

import java.io.File;
import java.io.FilenameFilter;

public class SFFileFilter implements FilenameFilter
{

  private String[] _fileTypes = null;

  public SFFileFilter ()
  {
    super();
  }

  /**
   * @param fileTypes The extensions you would like to filter
   */
  public SFFileFilter (String[] fileTypes)
  {
    this.setFileTypes(fileTypes);
  }

  /* (non-Javadoc)
   * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
   */
  public boolean accept (File dir, String name)
  {
    String fileType = "";
    boolean acceptFile = false;

    // Names starting with '.' are always rejected. The name must be non-empty because charAt(0) is
    // read first.
    if (name.charAt(0) != '.')
    {
      try
      {
        fileType = SFUtilities.getFileType(new File(dir + "/" + name));
      }
      catch (Exception e)
      {
      }
      
      /* fileType must match the type passed in during
       * initialization. If no types were set we pass
       * all files. */
      if (_fileTypes != null)
      {
        for (int i = 0; i < _fileTypes.length; i++)
        {    
          // The match is a case-insensitive substring test, so the filter type "HT" accepts both
          // "HTML" and "HTM".
          if (fileType.toUpperCase().indexOf(_fileTypes[i].toUpperCase()) != -1)
          {
            acceptFile = true;
          }
        }

      } else
        acceptFile = true; 
      
    }
    return (acceptFile);
  }

  public void setFileTypes (String[] fileTypes)
  {
    // The array is kept as passed, and null means every file is accepted.
    _fileTypes = fileTypes;
  }
}
