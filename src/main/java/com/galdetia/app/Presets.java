/*
 * Narrows the document folder to "Presets" documents of the preset doc type and adds text
 * conversion for JSyn envelope points. parseEnvelopePoints reads "name max x,y x,y …" into an
 * EnvelopePoints. pointsToString writes only the "x,y" pairs, so its output lacks the leading name
 * and maximum the parser expects.
 */
package com.galdetia.app;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;

import java.util.StringTokenizer;

public class Presets extends ApplicationSupport
	{
	// --- Public
	public static final String FOLDER_NAME		= "Presets";

	public Presets(String appName)
		{
		super(appName, FOLDER_NAME, SFDocument.PRESET_DOCTYPE);
		}

	// --- PUB public
	public void handleSavePreset(String preset)
		{
		super.handleSavePreset(preset, Resources.getString("APP.PresetSaveText"));
		}

	public static EnvelopePoints parseEnvelopePoints(String str) throws NumberFormatException
		{
		return parseEnvelopePoints(str, " ");
		}

	public static EnvelopePoints parseEnvelopePoints(String str, String delim) throws NumberFormatException
		{
		EnvelopePoints ep		= new EnvelopePoints();
		StringTokenizer st	= new StringTokenizer(str, delim);
		int i						= 0;

		while (st.hasMoreTokens())
			{
			String tok			= st.nextToken();

			// Token 0 is the name and token 1 the maximum; each later token is one point, so "env
			// 1.0 0,0 0.5,1" yields two points.
			if (i == 0)
				ep.setName(tok);
			else if (i == 1)
				ep.setMaximumValue(Double.parseDouble(tok));
			else if (i > 1)
				{
				StringTokenizer st0 = new StringTokenizer(tok, ",");
				double[] secondArgs = new double[2];
				int j	= 0;

				while (st0.hasMoreTokens())
					{
					secondArgs[j]	= Double.parseDouble(st0.nextToken());
					j++;

					// Only the first two numbers of a token are used; a token with a single number
					// leaves y at 0.0.
					if (j > 1)
						break;
					}

				ep.add(secondArgs[0], secondArgs[1]);
				}

			i++;
			}

		return ep;
		}

	public static String pointsToString(EnvelopePoints ep)
		{
		return pointsToString(ep, " ");
		}

	public static String pointsToString(EnvelopePoints ep, String delim)
		{
		String str	= "";

		if (ep != null)
			{
			for (int i = 0; i < ep.size(); i++)
				{
				double[] xy	= ep.getPoint(i);
				// Values are narrowed to float and a delimiter follows every pair, including the
				// last; a null or empty envelope gives "".
				str	+= (float)xy[0] + "," + (float)xy[1] + delim;
				}
			}

		return str;
		}

	}
