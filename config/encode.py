#!/usr/bin/env python3
"""Writes config/gp_config.json in the app's config file format (Base64 of the JSON text, with
one filler character at index 10 and one at the end) to the asset and to res/raw/gp_config.
Run from the project root after editing the JSON."""
import base64
import json

with open("config/gp_config.json", encoding="utf-8") as f:
    text = json.dumps(json.load(f), ensure_ascii=False, separators=(",", ":"))
encoded = base64.b64encode(text.encode("utf-8")).decode("ascii")
encoded = encoded[:10] + "#" + encoded[10:] + "#\n"
for path in ("src/main/assets/gp_config.txt", "src/main/res/raw/gp_config"):
    with open(path, "w", encoding="ascii") as f:
        f.write(encoded)
