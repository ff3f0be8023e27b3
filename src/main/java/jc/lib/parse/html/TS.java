/*
 * A character-by-character tag tokenizer. parse gathers a flat list of child TS elements, each
 * with tag text and caption text, then drops the empty ones, then splits each tag into a type word
 * and name=value pairs. The type and pairs are stored on this instance, not on the children: _type
 * ends up as the first word of the last element, and _tagPairs collects the pairs of all elements.
 * The three steps must run in this order.
 */
package jc.lib.parse.html;

import java.util.ArrayList;
import java.util.List;

import jc.lib.container.pair.Pair;

 class TS {

	private String _tag = "";
	private String _caption = "";
	private final List<TS> _elements = new ArrayList<TS>();
	/**
	 * _cur is the element being filled during _parse and is replaced each time one is added to
	 * _elements.
	 */
	private TS _cur;
	private String _type;

	private final List<Pair<String, String>> _tagPairs = new ArrayList<Pair<String, String>>();

	public void parse (final String text)
	{
		_parse(text);
		_removeEmpty();
		_resolveTypes();
	}
	public String getType ()
	{
		return _type;
	}
	private void _parse (final String text)
	{
		boolean inString = false;
		boolean inTag = false;
		boolean closing = false;
		boolean inEl = false;
		String tmp = "";
		_cur = new TS();
		System.out.println("char\tinStr\tinTag\tclosing\tinEl");
		// While scanning, a trace of each character and the four state flags is written to
		// standard output.
		for (final char c : (text+'\0').toCharArray()) { //+ '\0' to flush tagString 
			// Quote characters are never stored. Text between them goes into the tag buffer tmp
			// even outside a tag.
			if (c == '"'){ inString = !inString; continue;}
			if (inString)
			{
				tmp += c;
			} else
			switch (c)
			{
			// The terminating '\0' takes this branch too, so trailing caption text is stored.
			// Outside an element, the pending caption is closed. Inside one, the text so far
			// becomes the tag.
			case '<': 					
			case 0:
				inTag = true; 
				if (!inEl) {
					_cur._caption += tmp;
					_elements.add(_cur);
					_cur = new TS();					
				}
				else
					_cur._tag = tmp;
				inEl = true;
				break; //endCaption
			// A '/' is never appended anywhere; inside a tag it only marks the tag as closing.
			case '/':
				if (!inString && inTag) closing = true;
				break; //closing
			case '>':
				inTag = false; if (closing) {
					closing = false;
					inEl = false;
					if (tmp.length() > 0)
					{
						_elements.add(_cur);
						_cur = new TS();
						tmp = "";
					}
				}
				break; //end Tag
			default:
				if (inTag && !closing)
				{
					tmp += c;
				}
				if (!inTag && !closing)
				{
					_cur._caption += c;
				}
			}
			System.out.println(c +"\t"+inString + "\t"+inTag + "\t"+closing+ "\t"+inEl);

		}

	}
	private void _removeEmpty ()
	{
		// Going from the end backwards keeps the indices of unvisited entries valid after a
		// removal.
		for (int c=_elements.size()-1; c>=0; c--)
		{
			final TS el = _elements.get(c);
			if ( el._caption.length() == 0 && el._tag.length() == 0)			
			_elements.remove(c);
		}
	}
	private void _resolveTypes ()
	{
		for (final TS el : _elements)
		{
			final String [] tags = el._tag.split(" ");
			_type = tags[0];
			for (int c = 1; c < tags.length; c++)
			{
				// Appending "= " guarantees a second part: "null" gives the value " ", and
				// "href=x" gives "href" and "x".
				final String [] tag = (tags[c]+"= ").split("=");
				_tagPairs.add(new Pair<String,String>(tag[0], tag[1]));
			}
		}
	}

	@Override
	public String toString() {
		// Only the attribute pairs are returned, one per line. The tag and type are printed to
		// standard output instead.
		String s="";
		for (int c=0; c<_tagPairs.size(); c++)
			s+=_tagPairs.get(c).toString()+"\n";

		System.out.println(">>tag:" +_tag);
		System.out.println(">>type:" +_type);

		return s;
	}
}
