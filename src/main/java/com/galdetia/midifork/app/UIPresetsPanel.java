package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;
import com.galdetia.app.Presets;
import com.galdetia.app.PresetsListener;
import com.galdetia.app.SFDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Lists saved presets in a combo box. On save it writes the UI state as key/value lines, and on
 * selection it applies a stored key map back to the controls.
 */
public class UIPresetsPanel extends JPanel implements ItemListener, ActionListener, PresetsListener
{
	/**
	 * Separates envelope name, maximum value and points inside one value; parseEnvelopePoints is
	 * given the same token on load.
	 */
	public final String ENVELOPE_TOKEN = "|";
	
	/**
	 * Key prefixes shared by getUIData and setPreset, so renaming one stops older presets from
	 * matching. MIDI_OUT_TYPE gets "_" + index appended, while ENVELOPE_ACTIVE_ + "1_0" names
	 * group 1, envelope 0.
	 */
	public final String MIDI_OUT_TYPE = "MIDI_OUT_TYPE";
	public final String MIDI_OUT_CHANNEL = "MIDI_OUT_CHANNEL";
	
	public final String ENVELOPE_PREFIX = "ENVELOPE_";
	public final String ENVELOPE_ACTIVE = "ENVELOPE_ACTIVE_";
	public final String ENVELOPE_INFO = "ENVELOPE_INFO_";
	
	public final String CTRL_GROUP_CHANNEL = "CTRL_GROUP_CHANNEL_";
	public final String CTRL_GROUP_NUM = "CTRL_GROUP_NUM_";
	public final String CTRL_ENVELOPE_PREFIX = "CTRL_ENVELOPE_";
	public final String CTRL_ENVELOPE_ACTIVE = "CTRL_ENVELOPE_ACTIVE_";
	public final String CTRL_ENVELOPE_INFO = "CTRL_ENVELOPE_INFO_";

	private UI _ui;

	// a list of all valid docs in presets folder
	protected Vector _docs;

	// an instance of the presets model
	protected Presets _presets;

	// the current presets name
	protected String _currentPreset;

	// the JComboBox representing the presets
	JComboBox _presetsCB;

	// a button to initiate saving current state as SFDocument
	JButton _presetsSaveB;

	public UIPresetsPanel(UI ui)
	{
		setLayout(null);
		_ui = ui;

		// create the presets with "Midifork" prefix
		_presets = new Presets("Midifork");
		_presets.addPresetsListener(this);
		_presets.setDocType(SFDocument.MIDIFORK_PRESET_DOCTYPE);

		_presetsCB = Resources.getComboBox("GUI.PresetsComboB");
		if (_presetsCB != null)
		{
			_presetsCB.setMaximumRowCount(40);
			add(_presetsCB);

			// The item listener is attached only after the initial update, so filling the list
			// does not apply a preset. The placeholder entry goes in at index 0 afterwards.
			try
			{
				_presets.update();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			_presetsCB.addItemListener(this);
			_presetsCB.insertItemAt(Resources.getString("GUI.PresetsComboBItem0Text"), 0);
			_presetsCB.setSelectedIndex(0);

			// select the default as parsed from resources
			selectPreset(Resources.getString("APP.PresetDefaultFileName"));
		}

		_presetsSaveB = Resources.getButton("GUI.PresetsSaveButton", this);
		if (_presetsSaveB != null)
		{
			add(_presetsSaveB);
		}
	}

	public JButton getSaveButton()
	{
		return _presetsSaveB;
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource().equals(_presetsSaveB))
		{
			String sData = getUIData();
			_presets.handleSavePreset(sData);
		}
	}

	// TODO : perhaps have a sort list here to keep order of GUI elements saved
	private String getUIData()
	{
		// Builds one line per setting. Xy groups use " = " and control groups "=" between key and
		// value, e.g. "CTRL_GROUP_NUM_2=<number>".
		StringBuffer sb = new StringBuffer();

		// create general document information
		sb.append(SFDocument.DKEY_VERSION);
		sb.append(" = ");
		sb.append(Resources.getString("APP.VERSION"));
		sb.append("\n");

		sb.append(SFDocument.DKEY_DOCTYPE);
		sb.append(" = ");
		sb.append(SFDocument.MIDIFORK_PRESET_DOCTYPE);
		sb.append("\n");

		// check number of UIXYGroups
		int num = _ui._xyGroup.length;

		for (int i = 0; i < num; i++)
		{
			sb.append(MIDI_OUT_TYPE + "_" + i);
			sb.append(" = ");
			sb.append(_ui._xyGroup[i]._xyComboB.getSelectedItem());
			sb.append("\n");

			sb.append(MIDI_OUT_CHANNEL + "_" + i);
			sb.append(" = ");
			sb.append(_ui._xyGroup[i]._xyChannelComboB.getSelectedItem());
			sb.append("\n");

			// append envelope info ie. ENVELOPE_<group>_<envelope> = ENVELOPENAME|MAXVALUE|points
			// for envelopes 0 & 1 of each group
			for (int k = 0; k < 2; k++)
			{
				// append on/off
				sb.append(ENVELOPE_ACTIVE);
				sb.append(String.valueOf(i));
				sb.append("_");
				sb.append(String.valueOf(k));
				sb.append(" = ");
				sb.append(String.valueOf(_ui._xyGroup[i].getEnvelopePanel(k).getEnvelopeButton().isSelected()));
				sb.append("\n");

				// append info on/off
				sb.append(ENVELOPE_INFO);
				sb.append(String.valueOf(i));
				sb.append("_");
				sb.append(String.valueOf(k));
				sb.append(" = ");
				sb.append(String.valueOf(_ui._xyGroup[i].getEnvelopePanel(k).getInfoButton().isSelected()));
				sb.append("\n");

				// Value is name|max|points, e.g. "ENVELOPE_0_1 = <name>|<max>|<points>" for group
				// 0, envelope 1; each xy group stores exactly two envelopes.
				EnvelopePoints pts = _ui._xyGroup[i].getEnvelopePanel(k).getPoints();
				sb.append(ENVELOPE_PREFIX);
				sb.append(String.valueOf(i));
				sb.append("_");
				sb.append(String.valueOf(k));
				sb.append(" = ");
				sb.append(pts.getName());
				sb.append(ENVELOPE_TOKEN);
				sb.append(pts.getMaximumValue());
				sb.append(ENVELOPE_TOKEN);
				sb.append(Presets.pointsToString(pts, ENVELOPE_TOKEN)); // append points
				sb.append("\n");
			}
		}

		// save control change values
		num = _ui._ctrlGroup.length;
		for (int i = 0; i < num; i++)
		{
			sb.append(CTRL_GROUP_NUM + i + "=" + _ui._ctrlGroup[i].getControlNum() + "\n");
			sb.append(CTRL_GROUP_CHANNEL + i + "=" + _ui._ctrlGroup[i]._ctrlChannelComboB.getSelectedItem() + "\n");

			boolean env = _ui._ctrlGroup[i].getEnvelopePanel().getEnvelopeButton().isSelected();
			sb.append(CTRL_ENVELOPE_ACTIVE + i + "=" + env + "\n");

			boolean info = _ui._ctrlGroup[i].getEnvelopePanel().getInfoButton().isSelected();
			sb.append(CTRL_ENVELOPE_INFO + i + "=" + info + "\n");

			// Same name|max|points layout as the xy envelopes, with one envelope per control
			// group.
			EnvelopePoints pts = _ui._ctrlGroup[i].getEnvelopePanel().getPoints();
			sb.append(CTRL_ENVELOPE_PREFIX + i + "=");
			sb.append(pts.getName());
			sb.append(ENVELOPE_TOKEN);
			sb.append(pts.getMaximumValue());
			sb.append(ENVELOPE_TOKEN);
			sb.append(Presets.pointsToString(pts, ENVELOPE_TOKEN) + "\n");
		}
		return sb.toString();
	}

	/** Call back from Presets - preset added
	* @see com.galdetia.app.PresetsListener */
	public void presetAdded(Object src, SFDocument doc)
	{
		String name = doc.getName();
		// if doesn't exist, add to combo
		// The scan does not stop at a match. A name already listed is only selected, not added
		// twice, and selecting it fires itemStateChanged, which applies the preset if it is not
		// the current one.
		boolean contains = false;
		for (int i = 0; i < _presetsCB.getItemCount(); i++)
		{
			Object item = _presetsCB.getItemAt(i);
			if (name.equals(item))
			{
				Debug.trace(name + " is already in presets...");
				contains = true;
			}
		}
		if (!contains)
			_presetsCB.addItem(name);
		_presetsCB.setSelectedItem(name);
	}

	/** Call back from Presets - presets changed
	 * @see com.galdetia.app.PresetsListener */
	public void presetsChanged(Object src, Vector docs)
	{
		// A null list is ignored, keeping the previous docs and items. A non-null list replaces
		// every combo item, including the placeholder inserted in the constructor.
		if (docs != null)
		{
			// keep current reference of docs
			_docs = docs;

			if (_presetsCB != null)
			{
				_presetsCB.removeAllItems();
				for (int i = 0; i < docs.size(); i++)
				{
					// get the name/value from doc
					String s = ((SFDocument) (docs.get(i))).getName();
					// populate combo box
					_presetsCB.addItem(s);
				}
			}
		}
	}

	/** ItemStateChanged : combo box */
	public void itemStateChanged(ItemEvent event)
	{
		Object obj = event.getSource();

		if (_presetsCB != null && obj == _presetsCB)
		{
			// check if selected
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				String s = (String) (_presetsCB.getSelectedItem());
				Debug.trace("UIPresetsPanel.itemStateChanged : " + s);
				if (s != null)
				{
					if (!s.equals(_currentPreset))
						selectPreset(s);
				}
				_ui.resetFocus(); // hand control back to main menu
			}
		}
	}

	/** Sets the combo box index 
	 * @param index the combo box index to set */
	public void setPresetsIndex(int index)
	{
		// Only the upper bound is checked; an index of -1 clears the selection.
		if (index < _presetsCB.getItemCount())
		{
			_presetsCB.setSelectedIndex(index);
		}
	}

	/** Select the preset with this name 
	 * @param name the name of the preset to select */
	public void selectPreset(String name)
	{
		// Does nothing before the first presetsChanged or when no document has this name. Matching
		// does not stop at the first hit, so with duplicate names the last one applied wins.
		if (_docs != null)
		{
			for (int i = 0; i < _docs.size(); i++)
			{
				SFDocument doc = (SFDocument) (_docs.get(i));
				if (doc != null)
				{
					if (name.equals(doc.getName()))
					{
						_currentPreset = name;
						Debug.trace("selectPreset: " + name);
						setPreset(doc.getMap());
					}
				}
			}
		}
	}

	/** Sets the presets state of the UI from the map
	 * @param map a map containing values to set up the UI */
	public void setPreset(Map map)
	{
		// Every key is optional and a missing key leaves that control unchanged. A bad envelope
		// string is logged and skipped so the remaining keys still apply.
		if (map != null)
		{
			int num = _ui._xyGroup.length;
			for (int i = 0; i < num; i++)
			{
				// midi out type of this uixygroup
				String sType = MIDI_OUT_TYPE + "_" + i;
				if (map.containsKey(sType))
				{
					_ui._xyGroup[i]._xyComboB.setSelectedItem(map.get(sType));
				}

				// midi out channel of this uixygroup
				String sChannel = MIDI_OUT_CHANNEL + "_" + i;
				if (map.containsKey(sChannel))
				{
					_ui._xyGroup[i]._xyChannelComboB.setSelectedItem(map.get(sChannel));
				}

				// check uixygroups envelopes
				for (int k = 0; k < 2; k++)
				{
					// envelope on/off
					String sActive = ENVELOPE_ACTIVE + i + "_" + k;
					if (map.containsKey(sActive))
					{
						boolean b = Boolean.valueOf((String) map.get(sActive)).booleanValue();
						setButtonPreset(_ui._xyGroup[i].getEnvelopePanel(k).getEnvelopeButton(), b);
					}

					// envelope info on/off
					String sInfo = ENVELOPE_INFO + i + "_" + k;
					if (map.containsKey(sInfo))
					{
						boolean b = Boolean.valueOf((String) map.get(sInfo)).booleanValue();
						setButtonPreset(_ui._xyGroup[i].getEnvelopePanel(k).getInfoButton(), b);
					}

					String sEnvelope = ENVELOPE_PREFIX + i + "_" + k;
					if (map.containsKey(sEnvelope))
					{
						try
						{
							EnvelopePoints pts = Presets.parseEnvelopePoints((String) (map.get(sEnvelope)), ENVELOPE_TOKEN);
							_ui._xyGroup[i].getEnvelopePanel(k).setPoints(pts);
						} catch (Exception e)
						{
							Debug.trace("ERROR: setting " + sEnvelope);
							e.printStackTrace();
						}
					}
				}
			}

			// check number of controls
			num = _ui._ctrlGroup.length;

			// set control change group values
			for (int i = 0; i < num; i++)
			{
				// get number only
				String sCtrlNum = CTRL_GROUP_NUM + i;
				if (map.containsKey(sCtrlNum))
				{
					int ctrlNum = Integer.valueOf((String) (map.get(sCtrlNum))).intValue();
					_ui._ctrlGroup[i].setControlNum(ctrlNum);
					_ui._ctrlGroup[i].updateField();
				}

				String sCtrlChannel = CTRL_GROUP_CHANNEL + i;
				if (map.containsKey(sCtrlChannel))
				{
					// update combo box selection only
					_ui._ctrlGroup[i]._ctrlChannelComboB.setSelectedItem(map.get(sCtrlChannel));
				}

				// get whether this group envelope is activated
				String sCtrlEnvActive = CTRL_ENVELOPE_ACTIVE + i;
				if (map.containsKey(sCtrlEnvActive))
				{
					boolean b = Boolean.valueOf(((String) map.get(sCtrlEnvActive))).booleanValue();
					setButtonPreset(_ui._ctrlGroup[i].getEnvelopePanel().getEnvelopeButton(), b);
				}

				String sCtrlEnvInfoActive = CTRL_ENVELOPE_INFO + i;
				if (map.containsKey(sCtrlEnvInfoActive))
				{
					boolean b = Boolean.valueOf(((String) map.get(sCtrlEnvInfoActive))).booleanValue();
					setButtonPreset(_ui._ctrlGroup[i].getEnvelopePanel().getInfoButton(), b);
				}

				// now check ctrl envelope
				String sCtrlEnvPoints = CTRL_ENVELOPE_PREFIX + i;
				if (map.containsKey(sCtrlEnvPoints))
				{
					try
					{
						EnvelopePoints pts = Presets.parseEnvelopePoints((String) (map.get(sCtrlEnvPoints)), ENVELOPE_TOKEN);
						_ui._ctrlGroup[i].getEnvelopePanel().setPoints(pts);
						// The group's envelope name is read back from the panel after setPoints,
						// so it follows the parsed envelope.
						_ui._ctrlGroup[i].setEnvelopeName(_ui._ctrlGroup[i].getEnvelopePanel().getPointsName());
					} catch (Exception e)
					{
						Debug.trace("ERROR: setting " + sCtrlEnvPoints);
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** Method that will toggle button if buttons state is different from booleans 
	* @param bn button to set state on
	* @param b state to set button to */
	public void setButtonPreset(JToggleButton bn, boolean b)
	{
		// doClick runs the button's action listeners as a user click would, so the linked feature
		// actually switches. It is clicked only when the state differs, since each click flips it.
		if (b)
		{
			// bn is currently off and b is true - turn on
			if (!bn.isSelected())
				bn.doClick();
		} else
		{
			// bn is current on and b is false - turn off
			if (bn.isSelected())
				bn.doClick();
		}
	}
}
