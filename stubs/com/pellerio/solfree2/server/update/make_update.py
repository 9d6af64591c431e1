#!/usr/bin/env python3
"""Builds the content update the stand-in server hands out (sol4_mktg_dl.php), with the coder of
tools/make_text.py: the built-in marketing rows, and the built-in store plus the items in
new_items.txt, coded with their own Huffman table.

    python3 stubs/com/pellerio/solfree2/server/update/make_update.py

writes huffman_data_mktg_eng.bin, text_mktg_update_eng.bin and text_store_eng.bin beside this script.
"""
import os
import sys
import tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
TOOLS = os.path.join(HERE, '..', '..', '..', '..', '..', '..', 'tools')
sys.path.insert(0, TOOLS)
import make_text


def main():
    store = make_text.read_rows(os.path.join(TOOLS, 'text_builtin_store_eng.txt'))
    new = make_text.read_rows(os.path.join(HERE, 'new_items.txt'))
    store += [''] * (len(new) - len(store))
    for row, text in enumerate(new):
        if text:
            store[row] = text
    # row 6 counts the items by kind: card backs (5000s), backgrounds (4000s), combos (6000s)
    ids = [int(store[r + 4]) for r in range(7, len(store) - 4, 9)]
    store[6] = '%d,%d,%d' % (sum(5000 <= i < 6000 for i in ids), sum(4000 <= i < 5000 for i in ids), sum(i >= 6000 for i in ids))

    with tempfile.TemporaryDirectory() as tmp:
        with open(os.path.join(tmp, 'text_mktg_update_eng.txt'), 'w', encoding='utf-8') as f:
            f.write(open(os.path.join(TOOLS, 'text_builtin_mktg_update_eng.txt'), encoding='utf-8').read())
        with open(os.path.join(tmp, 'text_store_eng.txt'), 'w', encoding='utf-8') as f:
            f.write(''.join('%d|%s\n' % (row, text) for row, text in enumerate(store)))
        make_text.HERE, make_text.ASSETS = tmp, HERE
        make_text.FILES = ['text_mktg_update_eng', 'text_store_eng']
        make_text.main()
    os.replace(os.path.join(HERE, 'huffman_data_eng.bin'), os.path.join(HERE, 'huffman_data_mktg_eng.bin'))


if __name__ == '__main__':
    main()
